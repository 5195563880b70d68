package com.raltavia.princess;

import android.view.View;

/**
 * Button handler that toggles the painting screen's blend mode.
 */
class FingerPaintButtonListener implements View.OnClickListener{
    final FingerPaint paint;

    FingerPaintButtonListener(FingerPaint paint){
        this.paint = paint;
    }

    public void onClick(View v) {
        // Each click flips the mode, so two clicks restore it.
        paint.toggleBlend();
    }

}
