package com.raltavia.princess;

import android.view.View;

import com.oneupcreativegroup.princess.R;

/**
 * Shows the active save icon, then asks the user to confirm the save.
 */
class SaveButtonListener implements View.OnClickListener{
    final FingerPaint paint;

    SaveButtonListener(FingerPaint paint){
        this.paint = paint;
    }

    public void onClick(View v) {
        // The icon is set before the dialog opens; SaveCancelListener restores it afterwards.
        FingerPaint.saveNav.setImageResource(R.drawable.save_active);
        paint.confirmSave();
    }

}
