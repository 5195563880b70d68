/*
 * Confirming a rename URL-encodes the typed title and sends a rename request with the painting id.
 * It updates the detail dialog's title before any reply arrives.
 */
package com.raltavia.princess;

import android.content.DialogInterface;
import android.widget.EditText;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

import org.json.JSONObject;

class RenameConfirmListener implements DialogInterface.OnClickListener{
    final RenameClickListener owner;
    final EditText input;
    RenameConfirmListener(RenameClickListener owner, EditText input){this.owner=owner;this.input=input;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String title = input.getText().toString();
        try {
            // Spaces become plus signs, e.g. "My Castle" becomes "My+Castle". If UTF-8 is
            // unsupported, an empty title is sent.
            title = URLEncoder.encode(title, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            title ="";
        }
        String url = SavedGallery.app.getRenameUrl() + SavedGallery.app.buildQueryParams() + "&painting=" + owner.paintId + "&title="+title;
        // The view shows the trimmed uppercase text even if the request later fails.
        owner.titleView.setText(this.input.getText().toString().trim().toUpperCase(Locale.getDefault()));
        owner.owner.handler.gallery.loader.ajax(url,JSONObject.class, new RenameResponseHandler(this,dialog));
    }
}
