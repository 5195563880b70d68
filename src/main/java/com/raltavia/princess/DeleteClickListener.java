/*
 * Delete button of a gallery item's detail dialog. On click it builds and shows a confirmation
 * alert in the detail dialog's context.
 */
package com.raltavia.princess;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

import com.oneupcreativegroup.princess.R;

class DeleteClickListener implements View.OnClickListener{
    final GalleryItemClickListener owner;
    final Dialog dialog;
    final String paintId;
    DeleteClickListener(GalleryItemClickListener owner, Dialog dialog, String paintId){this.owner=owner;this.dialog=dialog;this.paintId=paintId;}

    @Override
    public void onClick(View v) {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.dialog.getContext());
        deleteDialog.setTitle(R.string.str_delete);
        deleteDialog.setMessage(R.string.str_delete_message);
        // Confirm hands off to DeleteConfirmListener, which sends the request for paintId. Cancel
        // only closes the alert, so the detail dialog stays open.
        deleteDialog.setPositiveButton(R.string.str_delete, new DeleteConfirmListener(this));
        deleteDialog.setNegativeButton(R.string.str_cancel, new DeleteCancelListener(this));
        deleteDialog.show();

    }
}
