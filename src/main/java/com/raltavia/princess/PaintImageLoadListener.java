/*
 * When the page image arrives, it is scaled to the canvas size, kept as the scratch bitmap and
 * drawn onto the canvas with filtering. The page is then marked as loaded.
 */
package com.raltavia.princess;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.widget.ImageView;

class PaintImageLoadListener extends com.androidquery.callback.BitmapAjaxCallback{
    final FingerPaint.dView paintView;
    PaintImageLoadListener(FingerPaint.dView paintView){this.paintView=paintView;}

    @Override
    public void callback(String imageUri, ImageView view, Bitmap bitmap, com.androidquery.callback.AjaxStatus option){
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setFilterBitmap(true);
        // Any exception is swallowed, so a failed load leaves pageLoaded unchanged; scaleBitmap
        // receives height before width.
        try{
            this.paintView.scratchBitmap = this.paintView.scaleBitmap(bitmap,Math.round(this.paintView.canvasHeight),Math.round(this.paintView.canvasWidth));
            this.paintView.canvas.drawBitmap(this.paintView.scratchBitmap, 0, 0, p);
            this.paintView.invalidate();
            FingerPaint.pageLoaded=true;
        }
        catch(Exception exception){
        }
    }
}
