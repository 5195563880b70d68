/*
 * Negative button of the delete confirmation; it only closes that alert and leaves the painting
 * untouched.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class DeleteCancelListener implements DialogInterface.OnClickListener{
    final DeleteClickListener owner;
    DeleteCancelListener(DeleteClickListener owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
