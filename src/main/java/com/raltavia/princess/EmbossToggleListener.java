/*
 * Click handler that forwards each click to the paint screen's emboss toggle.
 */
package com.raltavia.princess;

import android.view.View;

class EmbossToggleListener implements View.OnClickListener{
    final FingerPaint paint;
    EmbossToggleListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.toggleEmboss();
    }
}
