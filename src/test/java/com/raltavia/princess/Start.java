package com.raltavia.princess;

import android.widget.Button;
import android.widget.TextView;

import com.oneupcreativegroup.princess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host with the stand-in server and prints what the dashboard shows. */
@RunWith(RobolectricTestRunner.class)
public class Start extends AppTestBase {
    @Test
    public void start() throws Exception {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        TextView label = (TextView) dashboard.findViewById(R.id.colorPageCount);
        waitFor(() -> label.getText().length() > 0);
        System.out.println("DASHBOARD: " + label.getText());
        int[] buttons = { R.id.buttonColor, R.id.buttonDoodle, R.id.buttonSaved, R.id.buttonShop, R.id.buttonSettings };
        for (int id : buttons) {
            System.out.println("BUTTON: " + ((Button) dashboard.findViewById(id)).getText());
        }
    }
}
