package com.raltavia.princess;

import android.view.View;

/**
 * Each click switches the emboss effect on or off.
 */
class PaintCommandDListener implements View.OnClickListener{
    final FingerPaint paint;
    PaintCommandDListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.toggleEmboss();
    }
}
