/*
 * Calls loadPageIfNeeded on the painting screen whether the ad loads or fails, so page loading
 * follows either outcome.
 */
package com.raltavia.princess;

class FingerPaintAdListener extends com.google.android.gms.ads.AdListener {
    final FingerPaint paint;

    FingerPaintAdListener(FingerPaint paint){
        this.paint = paint;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        paint.loadPageIfNeeded();
    }

    @Override
    public void onAdLoaded() {
        paint.loadPageIfNeeded();
    }
}
