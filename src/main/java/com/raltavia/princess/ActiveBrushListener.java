/*
 * On click, switches the shared brush icon to its active image, then has the paint screen show its
 * brush options.
 */
package com.raltavia.princess;

import android.view.View;

import com.oneupcreativegroup.princess.R;

class ActiveBrushListener implements View.OnClickListener{
    final FingerPaint paint;
    ActiveBrushListener(FingerPaint paint){this.paint = paint;}

    @Override
    public void onClick(View v) {
        FingerPaint.brushNav.setImageResource(R.drawable.top_brushes_active);
        paint.showBrushOptions();
    }
}
