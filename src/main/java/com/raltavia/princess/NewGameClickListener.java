/*
 * Starts the painting screen with the newGame extra set to true. Unlike a gallery tap, the
 * dashboard is not finished and stays open beneath it.
 */
package com.raltavia.princess;

import android.content.Intent;
import android.view.View;

class NewGameClickListener implements View.OnClickListener{
    final DashboardActivity activity;

    NewGameClickListener(DashboardActivity activity){
        this.activity = activity;
    }

    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), FingerPaint.class);
        intent.putExtra("newGame", true);
        activity.startActivity(intent);
    }

}
