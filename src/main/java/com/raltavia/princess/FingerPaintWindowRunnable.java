/*
 * Makes the painting window fullscreen, keeps the screen on, and clears the static erasing flag so
 * erasing starts off.
 */
package com.raltavia.princess;

import android.view.WindowManager.LayoutParams;

class FingerPaintWindowRunnable implements Runnable {
    final FingerPaint paint;

    FingerPaintWindowRunnable(FingerPaint paint){
        this.paint = paint;
    }

    public void run() {
        paint.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        paint.getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);
        FingerPaint.erasing = false;
    }
}
