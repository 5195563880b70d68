/*
 * Close button of a gallery item's detail dialog: a click dismisses that dialog and does nothing
 * more.
 */
package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

class DismissDialogListener implements View.OnClickListener{
    final GalleryItemClickListener owner;
    final Dialog dialog;
    DismissDialogListener(GalleryItemClickListener owner, Dialog dialog){ this.owner = owner; this.dialog=dialog;}

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
