/*
 * Click handler that opens the paint screen's color picker and does nothing else.
 */
package com.raltavia.princess;

import android.view.View;

class ColorPickerOpenListener implements View.OnClickListener{
    final FingerPaint paint;
    ColorPickerOpenListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        paint.showColorPicker();

    }
}
