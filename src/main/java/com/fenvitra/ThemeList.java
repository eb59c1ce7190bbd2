/*
 * Lists the theme names from a string array; a tap takes the tapped row's index into the
 * backgrounds array, decodes that drawable and passes it to BackgroundSelection.applyWallpaper,
 * then closes.
 */
package com.fenvitra;

import android.app.ListActivity;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.fenvitra.Wallpaper.BackgroundSelection;

/**
 * The themes the app ships, by name; a tap sets that theme's background as the wallpaper.
 */
public class ThemeList extends ListActivity {

    TypedArray backgrounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backgrounds = getResources().obtainTypedArray(R.array.backgrounds);
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.themes)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Rows index both arrays, so themes and backgrounds must list their entries in the same
        // order.
        BackgroundSelection.applyWallpaper(this, BitmapFactory.decodeResource(getResources(), backgrounds.getResourceId(position, 0)));
        finish();
    }
}
