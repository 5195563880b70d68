/*
 * Sets the dashboard window to a 32-bit RGBA pixel format and hides the status bar with the
 * fullscreen flag.
 */
package com.raltavia.princess;

import android.graphics.PixelFormat;
import android.view.WindowManager.LayoutParams;

class WindowSetupRunnable implements Runnable{
    final DashboardActivity activity;

    WindowSetupRunnable(DashboardActivity activity){
        this.activity = activity;
    }

    public void run() {
        activity.getWindow().setFormat(PixelFormat.RGBA_8888);
        activity.getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
    }
}
