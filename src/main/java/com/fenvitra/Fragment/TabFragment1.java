/*
 * Builds one intro page from a stored index: newInstance puts the position into the fragment's
 * arguments, and onCreateView reads it back to pick the matching entries from the intro title and
 * text arrays.
 */
package com.fenvitra.Fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvitra.R;

/**
 * One intro page: its title and text over the intro picture, chosen by the page index.
 */
public class TabFragment1 extends Fragment {

    public static TabFragment1 newInstance(int position) {
        TabFragment1 fragment = new TabFragment1();
        Bundle args = new Bundle();
        args.putInt("position", position);
        // Arguments survive the system recreating the fragment through its no-argument
        // constructor, which a constructor parameter would not.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fragment, container, false);
        // Must be a valid index into both intro arrays.
        int position = getArguments().getInt("position");
        ((TextView) view.findViewById(R.id.intro_title)).setText(getResources().getStringArray(R.array.intro_titles)[position]);
        ((TextView) view.findViewById(R.id.intro_text)).setText(getResources().getStringArray(R.array.intro_texts)[position]);
        return view;
    }
}
