/*
 * Callback for the saved-paintings request. It turns the JSON reply into a list of string maps and
 * installs a fresh adapter and click listeners on the gallery grid. The grid is rebuilt even when
 * the reply is null or malformed; it then gets an empty list or only the entries parsed before the
 * failure.
 */
package com.raltavia.princess;

import android.widget.GridView;

import com.oneupcreativegroup.princess.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GalleryLoadHandler extends com.androidquery.callback.AjaxCallback<JSONObject>{
    final SavedGallery gallery;
    GalleryLoadHandler(SavedGallery gallery){this.gallery = gallery;}

    @Override
    public void callback(String url, JSONObject response, com.androidquery.callback.AjaxStatus option) {
        populateGallery(url, response, option);
    }

    public void populateGallery(String url, JSONObject response, com.androidquery.callback.AjaxStatus option)  {
        ArrayList savedPaintings = new ArrayList<HashMap<String,String>>();
        JSONObject paint;
        JSONArray paintings;
        if(response != null){
            try {
                // Expects a myColorings array whose entries each hold id, title, thumb_url and
                // turn. The turn value is stored under the date key.
                paintings = response.getJSONArray("myColorings");
                if (paintings != null) {
                    for (int i = 0; i < paintings.length(); i++) {
                        paint = paintings.getJSONObject(i);
                        HashMap<String, String> myp = new HashMap<String, String>();
                        myp.put("id",paint.getString("id"));
                        myp.put("title",paint.getString("title"));
                        myp.put("thumb_url",paint.getString("thumb_url"));
                        myp.put("date",paint.getString("turn"));
                        savedPaintings.add(myp);

                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.gallery.gridView = (GridView)this.gallery.findViewById(R.id.grid_view);
        this.gallery.pageAdapter = new SavedGalleryAdapter(this.gallery, savedPaintings);
        this.gallery.gridView.setAdapter(this.gallery.pageAdapter);
        this.gallery.gridView.setOnItemClickListener(new GalleryItemClickListener(this));
        this.gallery.gridView.setOnItemLongClickListener(new NoOpItemLongClickListener(this));

    }
}
