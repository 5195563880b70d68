package com.raltavia.princess;

import android.view.View;

/**
 * Opens the gallery, going through the interstitial path only when AppHelper is enabled.
 */
class DashboardToggleListener implements View.OnClickListener{
    final DashboardActivity activity;

    DashboardToggleListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        // isEnabled is static, so the value does not depend on the app instance it is called
        // through.
        if(DashboardActivity.app.isEnabled()){
            activity.showInterstitialOrOpenGallery();
        }
        else {
            activity.openGallery();
        }
    }

}
