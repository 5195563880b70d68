/*
 * Receives the JSON reply to a rename request. A reply with a status key closes the rename alert
 * and the detail dialog and relaunches the gallery.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

import org.json.JSONObject;

class RenameResponseHandler extends com.androidquery.callback.AjaxCallback<JSONObject>{
    final RenameConfirmListener owner;
    final DialogInterface dialog;
    RenameResponseHandler(RenameConfirmListener owner, DialogInterface dialog){this.owner=owner;this.dialog = dialog;}

    @Override
    public void callback(String url, JSONObject response, com.androidquery.callback.AjaxStatus option){
        onRenameResponse(url, response, option);
    }

    public void onRenameResponse(String url, JSONObject response, com.androidquery.callback.AjaxStatus option){
        // A null reply, or one without status, leaves the detail dialog open with its title view
        // already showing the new name.
        if(response != null && response.has("status")){
            dialog.dismiss();
            owner.owner.dialog.dismiss();
            owner.owner.owner.openGallery();
        }
    }
}
