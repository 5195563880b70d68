package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

import com.oneupcreativegroup.princess.R;

/**
 * Sets the shared brush to a 4-pixel round stroke and closes the brush dialog.
 */
class XSmallBrushListener implements View.OnClickListener {
    final FingerPaint paint;
    final Dialog dialog;

    XSmallBrushListener(FingerPaint paint, Dialog dialog){
        this.paint = paint;
        this.dialog = dialog;
    }

    //extra small brush selected
    public void onClick(View v) {
        // paint is static, so the width applies to all later strokes.
        FingerPaint.paint.setStrokeWidth(4.0F);
        // Round cap here; the square-brush handlers use the same widths with a square cap.
        paint.setRoundCap();
        dialog.dismiss();
        // Returns the brush button to its normal icon once a size is chosen.
        FingerPaint.brushNav.setImageResource(R.drawable.top_brushes);
    }

}
