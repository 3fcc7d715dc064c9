/*
 * Fills a grid menu. The base adapter inflates the item layout and writes each title into its
 * title view, then getView sets the icon at the same position, so icons must be at least as long
 * as titles.
 */
package com.lorlero.BselfieCameraProHD;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class GridMenuAdapter extends ArrayAdapter<String> {
    private final Integer[] icons;

    public GridMenuAdapter(Context context, String[] titles, Integer[] icons) {
        super(context, R.layout.grid_item, R.id.title, titles);
        this.icons = icons;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((ImageView) view.findViewById(R.id.icon)).setImageResource(icons[position]);
        return view;
    }
}
