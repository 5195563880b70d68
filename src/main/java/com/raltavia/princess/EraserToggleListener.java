/*
 * Click handler that forwards each click to the paint screen's eraser toggle.
 */
package com.raltavia.princess;

import android.view.View;

class EraserToggleListener implements View.OnClickListener{
    final FingerPaint paint;
    EraserToggleListener(FingerPaint paint){this.paint = paint;}
    @Override
    public void onClick(View v) {
        paint.toggleEraser();
    }
}
