package com.raltavia.princess;

import android.view.View;

/**
 * Opens the color picker to choose the paint color.
 */
class PaintCommandMListener implements View.OnClickListener{
    final FingerPaint paint;
    PaintCommandMListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.showColorPicker();

    }
}
