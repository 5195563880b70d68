package com.raltavia.princess;

import android.view.View;

/**
 * Opens the gallery, going through the interstitial path only when AppHelper is enabled.
 */
class ColoringGalleryClickListener implements View.OnClickListener{
    final DashboardActivity activity;

    ColoringGalleryClickListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        // isEnabled is AppHelper's static flag, shared by the whole process.
        if(AppHelper.isEnabled()){
            // The activity decides whether the interstitial runs before the gallery opens.
            activity.showInterstitialOrOpenGallery();
        }
        else {
            // With the flag off, no ad check is made at all.
            activity.openGallery();
        }
    }

}
