/*
 * Builds grid cells for saved drawings from a list of string maps, using the saved gallery layout.
 * Each cell shows the title, is tagged with its id, title, thumb_url and date joined by
 * semicolons, and loads its thumbnail with AQuery. Positions serve as both item and id.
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

public class SavedGalleryAdapter extends BaseAdapter {

    private static LayoutInflater inflater = null;
    private ArrayList items;
    private AQuery loader;

    public SavedGalleryAdapter(Activity a, ArrayList data) {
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
            vi = inflater.inflate(R.layout.saved_gallery_grid_item, parent, false);
        }
        // Elements must be HashMaps of strings, or this cast throws.
        HashMap<String, String> map = (HashMap<String, String>) items.get(position);

        TextView text=(TextView) vi.findViewById(R.id.colorPageName);
        text.setText(map.get("title"));

        ImageView image = (ImageView) vi.findViewById(R.id.list_image);
        // Keys that are absent appear as "null" in the tag, e.g. "3;Tiara;t;null;".
        vi.setTag(map.get("id")+";"+ map.get("title")+";"+ map.get("thumb_url")+";"+map.get("date")+";");

        // During a fast scroll shouldDelay puts off the download and resource 0 leaves the image
        // empty. Otherwise the thumbnail loads with memory and file caching at a target width of
        // 256.
        if (loader.shouldDelay(position, vi, parent, map.get("thumb_url"))) {
            loader.id(image).image(0);
        } else {
            loader.id(image).progress(R.id.progress).image(map.get("thumb_url"), true, true, 256, 0, null, -1);
        }

        return vi;
    }
}
