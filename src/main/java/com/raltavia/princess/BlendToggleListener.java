/*
 * Forwards each click on its view to the painting screen's blend toggle.
 */
package com.raltavia.princess;

import android.view.View;

class BlendToggleListener implements View.OnClickListener{
    final FingerPaint paint;

    BlendToggleListener(FingerPaint paint){
        this.paint = paint;
    }

    public void onClick(View v) {
        paint.toggleBlend();
    }

}
