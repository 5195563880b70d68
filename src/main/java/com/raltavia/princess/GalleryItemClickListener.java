/*
 * Handles taps on saved-gallery grid items, each tagged with id, title, image URL and date joined
 * by semicolons. A tap on the empty placeholder image opens a new painting. Any other tap shows a
 * borderless detail dialog with the image, title and date, plus dismiss, rename, delete and share
 * buttons. The rename and delete handlers later call openGallery through this object to relaunch
 * the gallery.
 */
package com.raltavia.princess;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oneupcreativegroup.princess.R;

import java.util.Locale;

class GalleryItemClickListener implements AdapterView.OnItemClickListener{
    final GalleryLoadHandler handler;
    GalleryItemClickListener(GalleryLoadHandler handler){this.handler = handler;}

    /**
     * Starts the painting activity and finishes the gallery so it is not left underneath.
     */
    public void openPaint() {
        Intent paintActivity = new Intent(handler.gallery.getApplicationContext(),
                FingerPaint.class);
        handler.gallery.startActivity(paintActivity);
        handler.gallery.finish();
    }

    public void openGallery() {
        Intent galleryActivity = new Intent(handler.gallery.getApplicationContext(),
                SavedGallery.class);
        // With CLEAR_TOP, any activities above an existing gallery instance are removed when it is
        // launched.
        galleryActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        handler.gallery.startActivity(galleryActivity);
        handler.gallery.finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int i, long l) {
        ImageView savedPic;
        String tag = (String)itemView.getTag();
        // Needs at least four fields, e.g. "7;Castle;url;date". Split drops trailing empty fields,
        // so "7;;url;" yields three fields and index 3 throws.
        String[] argArray = tag.split(";");
        final String paintId = argArray[0];
        final String paintTitle = argArray[1];
        String imageUrl = argArray[2];
        String paintDate = argArray[3];
        TextView paintTitleText = null;
        if(imageUrl.equalsIgnoreCase(SavedGallery.app.getEmptyImageUrl())){
            this.openPaint();
            return;
        }
        final Dialog dialog = new Dialog(this.handler.gallery);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps cannot close this dialog; it closes through the dismiss button or
        // after a confirmed rename or delete.
        dialog.setCancelable(false);
        Rect displayRectangle = new Rect();
        Window window = dialog.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(displayRectangle);
        LayoutInflater inflater = (LayoutInflater) this.handler.gallery.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customView = inflater.inflate(R.layout.show_photo, parent, false);
        // The minimum size is 90 percent of the visible frame; for example, 720 by 1200 gives 648
        // by 1080.
        customView.setMinimumWidth((int) (displayRectangle.width() * 0.9f));
        customView.setMinimumHeight((int) (displayRectangle.height() * 0.9f));
        dialog.setContentView(customView);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.show();
        TextView paintDateText = (TextView)dialog.findViewById(R.id.paintDate);
        savedPic = (ImageView) dialog.findViewById(R.id.paintingPic);
        paintTitleText =  (TextView) dialog.findViewById(R.id.paintTitle);
        // Blank titles show as UNTITLED; other titles are trimmed and uppercased in the default
        // locale.
        if(paintTitle.trim().length() > 0){
            paintTitleText.setText(paintTitle.trim().toUpperCase(Locale.getDefault()));
        }
        else
            paintTitleText.setText("UNTITLED");
        paintDateText.setText(paintDate);

        // The two false flags turn off the loader's memory and file caching for this image.
        this.handler.gallery.loader.id(savedPic).image(imageUrl,false, false);
        TextView dismissButton = (TextView)dialog.findViewById(R.id.dismissButtonText);
        dismissButton.setOnClickListener(new DismissDialogListener(this, dialog));
        TextView renameButton = (TextView)dialog.findViewById(R.id.renameButtonText);
        // The title view goes along so a confirmed rename can show the new title in place.
        renameButton.setOnClickListener(new RenameClickListener(this,dialog, paintTitle, paintId, paintTitleText));
        TextView deleteButton = (TextView)dialog.findViewById(R.id.deleteButtonText);
        deleteButton.setOnClickListener(new DeleteClickListener(this, dialog, paintId));
        TextView shareButton = (TextView)dialog.findViewById(R.id.shareText);
        // The share button gets ShareClickListener with the image URL.
        shareButton.setOnClickListener(new ShareClickListener(this,dialog, imageUrl));
    }
}
