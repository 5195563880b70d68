/*
 * Click handler that shows the centered COMING SOON toast from the dashboard's helper.
 */
package com.raltavia.princess;

import android.view.View;

class ComingSoonClickListener implements View.OnClickListener{
    final DashboardActivity activity;

    ComingSoonClickListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.prefs.showToast(activity.getBaseContext(), "COMING SOON");
    }

}
