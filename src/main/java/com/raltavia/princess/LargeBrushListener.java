/*
 * Handles the large round brush choice: sets the shared Paint to width 24 with round caps, closes
 * the brush dialog and resets the brush toolbar icon.
 */
package com.raltavia.princess;

import android.app.Dialog;
import android.view.View;

import com.oneupcreativegroup.princess.R;

class LargeBrushListener implements View.OnClickListener {
    final FingerPaint fingerPaint;
    final Dialog dialog;

    LargeBrushListener(FingerPaint fingerPaint, Dialog dialog) {
        this.fingerPaint = fingerPaint;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        FingerPaint.paint.setStrokeWidth(24);
        fingerPaint.setRoundCap();
        dialog.dismiss();
        FingerPaint.brushNav.setImageResource( R.drawable.top_brushes );
    }
}
