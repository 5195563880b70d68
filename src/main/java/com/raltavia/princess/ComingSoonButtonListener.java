/*
 * Shows a COMING SOON toast through the dashboard's AppHelper when its view is clicked.
 */
package com.raltavia.princess;

import android.view.View;

class ComingSoonButtonListener implements View.OnClickListener{
    final DashboardActivity activity;

    ComingSoonButtonListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.prefs.showToast(activity.getBaseContext(), "COMING SOON");
    }

}
