package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the given dialog and then asks the owning gallery to download the page
 * named by message.
 */
class DismissClickListener implements View.OnClickListener{
    final Dialog dialog;
    final String message;
    final GalleryItemClickListener owner;

    DismissClickListener(GalleryItemClickListener owner, Dialog dialog, String message){
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
    }

    public void onClick(View v) {
        // The dialog is dismissed before the download starts, so it is closed even if the download
        // call throws.
        dialog.dismiss();
        owner.handler.gallery.downloadPage(message);
    }

}
