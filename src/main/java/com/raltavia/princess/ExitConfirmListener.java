/*
 * Positive button of an exit prompt. Confirming calls the static FingerPaint.resetState, whichever
 * dialog or button is passed.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener{
    final FingerPaint paint;
    ExitConfirmListener(FingerPaint paint){this.paint = paint;}
    @Override
    public void onClick(DialogInterface dialog, int which) {
        FingerPaint.resetState();
    }
}
