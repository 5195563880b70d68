package com.raltavia.princess;

import android.content.DialogInterface;

import org.json.JSONObject;

/**
 * On a rename reply with a "status" key, closes both dialogs and reloads the gallery.
 */
class RenameResponseHandler extends com.a.b.c{
    final RenameConfirmListener owner;
    final DialogInterface dialog;
    RenameResponseHandler(RenameConfirmListener owner, DialogInterface dialog){this.owner=owner;this.dialog = dialog;}

    @Override
    public void a(String url, Object response, com.a.b.d option){
        onRenameResponse(url, (JSONObject) response, option);
    }

    public void onRenameResponse(String url, JSONObject response, com.a.b.d option){
        // Without a "status" key both dialogs stay open.
        if(response != null && response.has("status")){
            dialog.dismiss();
            owner.owner.dialog.dismiss();
            owner.owner.owner.openGallery();
        }
    }
}
