/*
 * Cancel handler for the save dialog that undoes the active save icon SaveButtonListener sets
 * before the dialog opens.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

import com.oneupcreativegroup.princess.R;

class SaveCancelListener implements DialogInterface.OnClickListener {
    final FingerPaint paint;

    SaveCancelListener(FingerPaint paint){
        this.paint = paint;
    }

    // dismisses the dialog and restores the save icon
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FingerPaint.saveNav.setImageResource(R.drawable.save);
    }

}
