/*
 * Confirming a delete joins the app's delete URL, the shared query parameters and the painting id
 * into one request URL.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

import org.json.JSONObject;

class DeleteConfirmListener implements DialogInterface.OnClickListener{
    final DeleteClickListener owner;
    DeleteConfirmListener(DeleteClickListener owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String url = SavedGallery.app.getDeleteUrl() + SavedGallery.app.buildQueryParams() + "&painting=" + owner.paintId;
        // The confirmation dialog is passed on so the response handler can close it.
        owner.owner.handler.gallery.loader.ajax(url,JSONObject.class, new DeleteResponseHandler(this,dialog));

    }
}
