/*
 * Handles the JSON reply for the page count by storing the count and the current time as
 * preferences, then showing the stored count on the dashboard label.
 */
package com.raltavia.princess;

import org.json.JSONException;
import org.json.JSONObject;

class ColorCountCallback extends com.androidquery.callback.AjaxCallback<JSONObject> {
    final DashboardActivity activity;

    ColorCountCallback(DashboardActivity activity){
        this.activity = activity;
    }

    @Override
    public void callback(String url, JSONObject obj, com.androidquery.callback.AjaxStatus status){
        updateColorCount(url, obj, status);
    }

    public void updateColorCount(String url, JSONObject json, com.androidquery.callback.AjaxStatus status) {
        long timeSinceEpoch = System.currentTimeMillis();
        // A null reply, or one without colorCount, leaves the preferences and the label unchanged.
        if(json != null){
            if(json.has("colorCount")){
                try {
                    activity.prefs.savePreference(activity.getApplicationContext(), "count", json.getString("colorCount"));
                    // The stamp is milliseconds since the epoch, taken when the reply is handled.
                    activity.prefs.savePreference(activity.getApplicationContext(), "stamp", String.valueOf(timeSinceEpoch));
                    // Reads back the value just saved, so a count of "12" shows "12 COLORING PAGES
                    // AVAILABLE".
                    activity.pageCountView.setText(activity.prefs.loadPreference(activity.getApplicationContext(), "count", "0")+" COLORING PAGES AVAILABLE");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
