package com.raltavia.princess;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;

import com.oneupcreativegroup.princess.R;

/**
 * Sets the brush to width 32 with a round cap, closes the brush dialog and restores the inactive
 * brush icon.
 */
class XLargeBrushListener implements View.OnClickListener{
    final FingerPaint paint;
    final Dialog dialog;
    XLargeBrushListener(FingerPaint paint, Dialog dialog){this.paint = paint;this.dialog=dialog;}

    @Override
    public void onClick(View v) {
        // Width goes on the shared static Paint, so every later stroke uses it.
        Paint p = FingerPaint.paint;
        p.setStrokeWidth(32);
        // The cap goes through the screen, unlike the width, which is set on the shared Paint
        // directly.
        paint.setRoundCap();
        dialog.dismiss();
        // Returns the brush button from its active icon to the normal one.
        FingerPaint.brushNav.setImageResource(R.drawable.top_brushes);
    }
}
