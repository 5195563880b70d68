package com.raltavia.princess;

import android.app.Dialog;
import android.graphics.Paint;
import android.view.View;

import com.oneupcreativegroup.princess.R;

/**
 * Picks the 32-pixel square-capped brush; XLargeBrushListener differs from it only in using a round
 * cap.
 */
class BrushWidth32Listener implements View.OnClickListener{
    final FingerPaint paint;
    final Dialog dialog;
    BrushWidth32Listener(FingerPaint paint, Dialog dialog){this.paint = paint;this.dialog=dialog;}

    @Override
    public void onClick(View v) {
        Paint p = FingerPaint.paint;
        // Sets the width on the shared static Paint, so all later strokes use it.
        p.setStrokeWidth(32);
        paint.setSquareCap();
        dialog.dismiss();
        FingerPaint.brushNav.setImageResource(R.drawable.top_brushes);
    }
}
