/*
 * Supplies grid cells for the coloring page list. Each cell shows a map's title, gets the map's
 * fields joined by semicolons as its view tag, and loads the thumbnail through AQuery. getItem and
 * getItemId both return the position itself.
 */
package com.raltavia.princess;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.oneupcreativegroup.princess.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ColoringPagesAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private AQuery loader;
    private final ArrayList items;

    public ColoringPagesAdapter(Activity a, ArrayList data) {
        items = data;
        inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(int position, View convertView, ViewGroup parent) {
        loader = new AQuery(convertView);
        View vi = convertView;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.color_pages_grid_item, parent, false);
        }
        // Each element must be a HashMap of strings, or this cast throws.
        HashMap<String, String> map = (HashMap<String, String>) items.get(position);

        TextView text=(TextView) vi.findViewById(R.id.colorPageName);
        text.setText(map.get("title"));

        ImageView image = (ImageView) vi.findViewById(R.id.list_image);
        // Keys that are absent join as "null", so a map with id 7, title Rose and thumb u but no
        // date gives "7;Rose;u;null;".
        vi.setTag(map.get("id")+";"+ map.get("title")+";"+ map.get("thumb_url")+";"+map.get("date")+";");

        // While the grid scrolls fast, shouldDelay puts off the download and resource 0 leaves the
        // image empty.
        if (loader.shouldDelay(position, vi, parent, map.get("thumb_url"))) {
            loader.id(image).image(0);
        } else {
            // Loads with memory and file caching at a target width of 256.
            loader.id(image).progress(R.id.progress).image(map.get("thumb_url"), true, true, 256, 0, null, -1);
        }

        return vi;
    }
}
