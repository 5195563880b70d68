/*
 * Dialog button handler whose click returns at once, using neither the dialog nor the stored paint
 * screen.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener{
    final FingerPaint paint;
    NoOpDialogListener(FingerPaint paint){this.paint = paint;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        return;
    }
}
