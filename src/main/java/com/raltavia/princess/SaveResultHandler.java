/*
 * Handles the reply to a save request. When the reply has a success string, it shows that string
 * as a toast and resets the static painting state.
 */
package com.raltavia.princess;

import org.json.JSONException;
import org.json.JSONObject;

class SaveResultHandler extends com.androidquery.callback.AjaxCallback<JSONObject> {
    final FingerPaint.dView paintView;
    SaveResultHandler(FingerPaint.dView paintView){this.paintView = paintView;}

    @Override
    public void callback(String url, JSONObject res, com.androidquery.callback.AjaxStatus opt) {
        handleResponse(url, res, opt);
    }

    public void handleResponse(String url, JSONObject res, com.androidquery.callback.AjaxStatus opt) {
        try {
            // A null reply returns quietly. A reply without success makes getString throw, which
            // is caught and printed, so nothing is shown or reset.
            if (res == null || res.getString("success") == null)
                return;
            new AppHelper().showToast(this.paintView.getContext(), res.getString("success"));
            FingerPaint.resetState();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
