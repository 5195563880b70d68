/*
 * Turns the server's JSON list of coloring pages into string maps and installs them in the gallery
 * grid, with an adapter and a tap listener.
 */
package com.raltavia.princess;

import android.widget.GridView;

import com.oneupcreativegroup.princess.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ColoringPagesCallback extends com.androidquery.callback.AjaxCallback<JSONObject> {
    final ColoringGallery gallery;

    ColoringPagesCallback(ColoringGallery gallery){
        this.gallery = gallery;
    }

    @Override
    public void callback(String url, JSONObject obj, com.androidquery.callback.AjaxStatus status){
        loadColoringPages(url, obj, status);
    }

	public void loadColoringPages(String url, JSONObject json, com.androidquery.callback.AjaxStatus status) {
		ArrayList<HashMap<String, String>> items = 
			new ArrayList<HashMap<String, String>>();		
		
		// A null reply skips parsing, so the grid still gets an adapter, just with zero items.
		if(json != null){
			try {
				// getJSONArray throws when coloringPages is absent. Maps added before any
				// exception stay in the list and are still shown.
				JSONArray cpj = json.getJSONArray("coloringPages");
				if (cpj != null){
					for(int i=0;i<cpj.length(); i++){
						JSONObject coloring_page = cpj.getJSONObject(i);
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("id", coloring_page.getString("id"));
                        map.put("title", coloring_page.getString("title"));
                        map.put("thumb_url", coloring_page.getString("thumb_url"));
                        items.add(map);
					}
				}
			} catch(JSONException e){
				e.printStackTrace();
			}
		}		    
		GridView gridView = (GridView) gallery.findViewById(R.id.grid_view);
		gridView.setAdapter(new ColoringPagesAdapter(gallery, items));
        // The listener gets this callback so it can reach the gallery activity to start the
        // painting screen.
        gridView.setOnItemClickListener(new ColoringPageClickListener(this));
	}
}
