/*
 * Closes the eye dropper hint dialog when its button is pressed.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

final class EyeDropperHintListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
