/*
 * Receives the JSON reply to a delete request and, on success, unwinds the UI back to a relaunched
 * gallery with a DELETED toast.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

import org.json.JSONObject;

class DeleteResponseHandler extends com.androidquery.callback.AjaxCallback<JSONObject>{
    final DeleteConfirmListener owner;
    final DialogInterface dialog;
    DeleteResponseHandler(DeleteConfirmListener owner, DialogInterface dialog){this.owner=owner;this.dialog = dialog;}

    @Override
    public void callback(String url, JSONObject response, com.androidquery.callback.AjaxStatus option){
        onDeleteResponse(url, response, option);
    }

    public void onDeleteResponse(String url, JSONObject response, com.androidquery.callback.AjaxStatus option){
        // Any reply with a status key counts as success, whatever its value. A null reply, or one
        // without the key, closes nothing and shows no toast.
        if(response != null && response.has("status")){
            dialog.dismiss();
            owner.owner.dialog.dismiss();
            owner.owner.owner.openGallery();
            new AppHelper().showToast(owner.owner.owner.handler.gallery.getApplicationContext(), "DELETED");
        }
    }
}
