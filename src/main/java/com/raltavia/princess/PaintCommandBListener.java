package com.raltavia.princess;

import android.view.View;

/**
 * Each click switches the blur effect on or off.
 */
class PaintCommandBListener implements View.OnClickListener{
    final FingerPaint paint;
    PaintCommandBListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.toggleBlur();
    }
}
