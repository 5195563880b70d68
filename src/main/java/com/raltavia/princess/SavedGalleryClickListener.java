/*
 * Opens the saved drawings gallery on click and does not finish the dashboard, so it stays in the
 * back stack.
 */
package com.raltavia.princess;

import android.content.Intent;
import android.view.View;

class SavedGalleryClickListener implements View.OnClickListener{
    final DashboardActivity activity;

    SavedGalleryClickListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), SavedGallery.class);
        activity.startActivity(intent);
    }

}
