/*
 * Negative button of the rename alert; it only closes that alert, keeping the old title.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class RenameCancelListener implements DialogInterface.OnClickListener{
    final RenameClickListener owner;
    RenameCancelListener(RenameClickListener owner){this.owner=owner;}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
