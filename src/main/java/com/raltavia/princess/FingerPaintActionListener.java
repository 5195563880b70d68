package com.raltavia.princess;

import android.view.View;

/**
 * Each click switches eye-dropper mode on or off for this painting.
 */
class FingerPaintActionListener implements View.OnClickListener{
    final FingerPaint paint;
    FingerPaintActionListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        FingerPaint.toggleEyeDropper(paint);
    }
}
