/*
 * Confirm handler for the color picker that copies the dialog's chosen color onto the painting
 * brush.
 */
package com.raltavia.princess;

import android.content.DialogInterface;

class ColorSelectDialogListener implements DialogInterface.OnClickListener {
    final FingerPaint paint;
    final ColorPickerDialog pickerDialog;

    ColorSelectDialogListener(FingerPaint paint, ColorPickerDialog pickerDialog){
        this.paint = paint;
        this.pickerDialog = pickerDialog;
    }

    public void onClick(DialogInterface dialog, int which) {
        // The color is read when the button is pressed, not when the listener is built.
        paint.setBrushColor(pickerDialog.getColor());
    }

}
