/*
 * Robolectric tests of app start-up. The dashboard comes up with the application's name and
 * version, and its five buttons have click listeners. The user id falls back from a Google account
 * to the device's ANDROID_ID. A low-memory call empties AQuery's bitmap memory cache.
 */
package com.raltavia.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.oneupcreativegroup.princess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestBase {
    /**
     * Address of a page image on the test server, used to fill the bitmap cache.
     */
    static final String PAGE = "http://coloring-app.example/_paintFolio/pages/house.png";

    @Test
    public void dashboardOpensWithTheAppSettingsAndWiredButtons() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        MainApplication app = (MainApplication) dashboard.getApplication();
        // The activity's application is the very instance Robolectric hands out, so later casts
        // and settings act on one object.
        assertSame(app, RuntimeEnvironment.getApplication());
        assertEquals(app.getString(R.string.str_app_for_query1), app.getAppName());
        assertEquals("1", app.getAppVersion());
        int[] buttons = { R.id.buttonColor, R.id.buttonDoodle, R.id.buttonSaved, R.id.buttonShop, R.id.buttonSettings };
        for (int id : buttons) {
            assertTrue(dashboard.findViewById(id).hasOnClickListeners());
        }
    }

    @Test
    public void userIdIsTheGoogleAccountElseTheAndroidId() {
        // device() writes an ANDROID_ID and reloads settings; with no account present, user id and
        // device id are the same.
        MainApplication app = device();
        assertEquals("a1b2c3d4", app.getUserId());
        assertEquals("a1b2c3d4", app.getDeviceId());
        assertEquals("&user=a1b2c3d4&app=princess&appver=1&deviceid=a1b2c3d4", app.buildQueryParams());
        // The test then calls initSettings again so the newly added account is read.
        shadowOf(AccountManager.get(app)).addAccount(new Account("girl@example.com", "com.google"));
        app.initSettings();
        assertEquals("girl@example.com", app.getUserId());
    }

    @Test
    public void lowMemoryClearsTheBitmapCache() throws Exception {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // Loads the page into an ImageView with both memory and file caching on.
        new AQuery(app).id(new ImageView(app)).image(PAGE, true, true);
        // The load is asynchronous, so the main looper is idled until the bitmap shows up in the
        // memory cache.
        waitFor(() -> BitmapAjaxCallback.isMemoryCached(PAGE));
        app.onLowMemory();
        assertFalse(BitmapAjaxCallback.isMemoryCached(PAGE));
    }
}
