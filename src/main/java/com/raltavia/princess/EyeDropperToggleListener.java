/*
 * Click handler that passes the paint screen to FingerPaint's static eye-dropper toggle.
 */
package com.raltavia.princess;

import android.view.View;

class EyeDropperToggleListener implements View.OnClickListener{
    final FingerPaint paint;
    EyeDropperToggleListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        FingerPaint.toggleEyeDropper(paint);
    }
}
