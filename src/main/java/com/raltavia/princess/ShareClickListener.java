package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

/**
 * Click handler that closes the given dialog and then asks the owning gallery to download and
 * share the image at imageUrl.
 */
class ShareClickListener implements View.OnClickListener{
    final Dialog dialog;
    final String imageUrl;
    final GalleryItemClickListener owner;

    /**
     * imageUrl is passed on to downloadPage unchanged.
     */
    ShareClickListener(GalleryItemClickListener owner, Dialog dialog, String imageUrl){
        this.owner = owner;
        this.dialog = dialog;
        this.imageUrl = imageUrl;
    }

    public void onClick(View v) {
        // The dialog is dismissed before the download starts, so it is closed even if the download
        // call throws.
        dialog.dismiss();
        // owner.handler and its gallery must be set before a click, or this throws
        // NullPointerException.
        owner.handler.gallery.downloadPage(imageUrl);
    }

}
