/*
 * Rename button of a gallery item's detail dialog. On click it shows an alert with a single-line
 * text field prefilled with the current title. Confirming passes the field and this listener to
 * RenameConfirmListener, which uses the painting id, detail dialog and title view held here.
 * Cancel only closes the alert.
 */
package com.raltavia.princess;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.oneupcreativegroup.princess.R;

import java.util.Locale;

class RenameClickListener implements View.OnClickListener{
    final GalleryItemClickListener owner;
    final Dialog dialog;
    final String title;
    final String paintId;
    final TextView titleView;
    RenameClickListener(GalleryItemClickListener owner, Dialog dialog, String title, String paintId, TextView titleView){
        this.owner = owner;
        this.dialog=dialog;
        this.title=title;
        this.paintId=paintId;
        this.titleView=titleView;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder renameDialog = new AlertDialog.Builder(this.dialog.getContext());
        renameDialog.setTitle(owner.handler.gallery.getResources().getString(R.string.str_rename));
        final EditText input = new EditText(this.dialog.getContext());
        renameDialog.setView(input);
        // The prefill is uppercased in the default locale, as the detail dialog displays titles.
        input.setText(this.title.toUpperCase(Locale.getDefault()));
        input.setSingleLine();
        renameDialog.setPositiveButton(R.string.str_rename, new RenameConfirmListener(this,input));
        renameDialog.setNegativeButton(R.string.str_cancel, new RenameCancelListener(this));
        renameDialog.show();
    }
}
