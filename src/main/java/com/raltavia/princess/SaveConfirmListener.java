package com.raltavia.princess;

import android.content.DialogInterface;

/**
 * Confirm handler that saves and uploads the drawing and then closes the dialog.
 */
class SaveConfirmListener implements DialogInterface.OnClickListener {
    final FingerPaint paint;

    SaveConfirmListener(FingerPaint paint){
        this.paint = paint;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The painting is saved and uploaded before dismissal; drawView is static and shared by
        // the painting screen.
        FingerPaint.drawView.saveAndUpload();
        // Dismissal comes after the save call, so if saveAndUpload throws, the dialog stays open.
        dialog.dismiss();
    }

}
