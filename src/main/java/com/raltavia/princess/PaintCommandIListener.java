package com.raltavia.princess;

import android.view.View;

/**
 * Each click switches the eraser on or off.
 */
class PaintCommandIListener implements View.OnClickListener{
    final FingerPaint paint;
    PaintCommandIListener(FingerPaint paint){this.paint = paint;}
    @Override
    public void onClick(View v) {
        paint.toggleEraser();
    }
}
