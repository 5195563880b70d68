/*
 * Flood-fills from the last touch point. Pixels are matched against the scratch bitmap, and the
 * current paint color is written into the painting bitmap.
 */
package com.raltavia.princess;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

class FloodFillRunnable implements Runnable{
    final FingerPaint.dView paintView;
    FloodFillRunnable(FingerPaint.dView paintView){this.paintView = paintView;}
    @Override
    public void run() {
        try {
            Bitmap bitmap = paintView.scratchBitmap;
            Point seed = new Point();
            int x = Math.round(paintView.lastX);
            int y = Math.round(paintView.lastY);
            int initialColor, newColor;
            seed.set(x, y);
            initialColor = bitmap.getPixel(x,y);
            // Fills only seeds whose red is at least 220; for example, a seed with red 200 changes
            // nothing.
            if(initialColor == Color.BLACK || Color.red(initialColor) < 220) return;
            newColor = FingerPaint.paint.getColor();
            FloodFill floodFill = new FloodFill(paintView.bitmap, paintView.scratchBitmap, initialColor, newColor);
            // Each channel may differ from the seed by up to 30, so a seed red of 240 accepts reds
            // from 210 through 270.
            floodFill.setTolerance(30);
            floodFill.fill(seed.x, seed.y);
        }
        catch(Exception e){e.printStackTrace();}
    }
}
