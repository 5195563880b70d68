package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

import com.oneupcreativegroup.princess.R;

/**
 * Sets the shared brush to an 8-pixel round stroke, twice the small brush, and closes the dialog.
 */
class LargeBrushListener2 implements View.OnClickListener{
    final FingerPaint paint;
    final Dialog dialog;

    LargeBrushListener2(FingerPaint paint, Dialog dialog){
        this.paint = paint;
        this.dialog = dialog;
    }

    //large brush selected
    public void onClick(View v) {
        // paint is static, so this width applies to all later strokes.
        FingerPaint.paint.setStrokeWidth(8.0F);
        paint.setRoundCap();
        dialog.dismiss();
        // Returns the brush button to its normal icon once a size is chosen.
        FingerPaint.brushNav.setImageResource(R.drawable.top_brushes);
    }

}
