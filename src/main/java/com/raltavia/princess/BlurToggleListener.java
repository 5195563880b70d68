/*
 * Click handler that forwards every click to the paint screen's blur toggle.
 */
package com.raltavia.princess;

import android.view.View;

class BlurToggleListener implements View.OnClickListener{
    final FingerPaint paint;
    BlurToggleListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.toggleBlur();
    }
}
