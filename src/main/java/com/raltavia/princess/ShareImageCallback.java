/*
 * Receives the downloaded image file and offers it to other apps through a share chooser started
 * from the saved gallery.
 */
package com.raltavia.princess;

import android.content.Intent;
import android.net.Uri;

import com.oneupcreativegroup.princess.R;

import java.io.File;

class ShareImageCallback extends com.androidquery.callback.AjaxCallback<File> {
    final SavedGallery gallery;

    ShareImageCallback(SavedGallery gallery){
        this.gallery = gallery;
    }

    @Override
    public void callback(String url, File obj, com.androidquery.callback.AjaxStatus status){
        shareImage(url, obj, status);
    }

    public void shareImage(String url, File file, com.androidquery.callback.AjaxStatus status) {
        // With a null file no chooser is shown.
        if (file != null) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));

            // Started for result with request code 1, and the chooser title comes from the
            // str_share string.
            gallery.startActivityForResult(Intent.createChooser(share, gallery.getResources().getString(R.string.str_share)), 1);
        }
    }
}
