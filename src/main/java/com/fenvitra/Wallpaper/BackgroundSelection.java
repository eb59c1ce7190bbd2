/*
 * Shows each drawable of the backgrounds array as a grid cell, using the cell position as both
 * item and id; a tap decodes the chosen drawable and hands it to applyWallpaper before closing.
 * applyWallpaper replaces the system wallpaper through WallpaperManager.
 */
package com.fenvitra.Wallpaper;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.fenvitra.R;

import java.io.IOException;

/**
 * Grid of the backgrounds the app ships; a tap sets the picked one as the wallpaper and closes.
 */
public class BackgroundSelection extends Activity {

    /**
     * Kept as a field because the adapter and the click handler both look entries up in it by
     * position.
     */
    TypedArray backgrounds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.background_selection);
        backgrounds = getResources().obtainTypedArray(R.array.backgrounds);

        GridView grid = (GridView) findViewById(R.id.background_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return backgrounds.length();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses the cell the grid recycles; a new ImageView is made only when convertView
                // is null.
                ImageView image = convertView == null ? new ImageView(BackgroundSelection.this) : (ImageView) convertView;
                // Full column width, a fixed 240-pixel height, and CENTER_CROP to fill that box
                // and trim the overflow.
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(backgrounds.getResourceId(position, 0));
                return image;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Decoded into a Bitmap because setBitmap takes one; the grid cell only showed the
                // resource.
                applyWallpaper(BackgroundSelection.this, BitmapFactory.decodeResource(getResources(), backgrounds.getResourceId(position, 0)));
                finish();
            }
        });
    }

    /**
     * Sets the picture as the device's wallpaper; the themes and the picker set theirs here too.
     */
    public static void applyWallpaper(Context context, Bitmap picture) {
        try {
            WallpaperManager.getInstance(context).setBitmap(picture);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
