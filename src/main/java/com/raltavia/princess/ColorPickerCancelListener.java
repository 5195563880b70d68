/*
 * Cancel handler for the color picker dialog, which leaves the brush color as it was.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class ColorPickerCancelListener implements DialogInterface.OnClickListener {
    final FingerPaint paint;

    ColorPickerCancelListener(FingerPaint paint){
        this.paint = paint;
    }

    // intentionally does nothing
    public void onClick(DialogInterface dialog, int which) {

    }

}
