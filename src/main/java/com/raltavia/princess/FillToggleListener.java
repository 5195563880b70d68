/*
 * Click handler that forwards each click to the paint screen's fill toggle.
 */
package com.raltavia.princess;

import android.view.View;

class FillToggleListener implements View.OnClickListener{
    final FingerPaint paint;
    FillToggleListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.toggleFill();
    }
}
