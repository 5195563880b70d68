/*
 * Robolectric tests of the dashboard. They cover the page-count label and its cached copy in
 * preferences under "count" and "stamp", and the buttons that open the gallery, a blank painting
 * and the saved gallery. They also cover the interstitial ad rules kept through the "adstamp"
 * preference and AppHelper's static counter and enabled flag, the toasts for the shop, settings
 * and back buttons, and the ad banners. AppHelper's static state carries over between tests, so
 * each test first disables it and zeroes the counter.
 */
package com.raltavia.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.oneupcreativegroup.princess.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest extends AppTestBase {
    /**
     * Instance used only to read and write the app's preferences.
     */
    final AppHelper prefs = new AppHelper();
    final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void resetAppHelper() {
        // Static flags outlive a test, so each one starts with ads off and no counts.
        AppHelper.setEnabled(false);
        AppHelper.resetCounter();
    }

    static DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    static String label(DashboardActivity dashboard) {
        return ((TextView) dashboard.findViewById(R.id.colorPageCount)).getText().toString();
    }

    /**
     * Pops the next started activity from the shadow queue, so a second call sees the one after;
     * gives null when nothing was started.
     */
    static String started(DashboardActivity dashboard) {
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    static String toastText() {
        // The toast uses a custom layout, so its text is read from the toastText view rather than
        // from a plain toast message.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toastText)).getText().toString();
    }

    @Test
    public void pageCountComesFromTheServerAndIsKept() throws Exception {
        DashboardActivity dashboard = dashboard();
        // The server reports two pages; the count is then stored as "2", and the stamp is set to
        // within a minute of now.
        waitFor(() -> label(dashboard).equals("2 COLORING PAGES AVAILABLE"));
        assertEquals("2", prefs.loadPreference(app, "count", "0"));
        long stamp = Long.parseLong(prefs.loadPreference(app, "stamp", "0"));
        assertTrue(Math.abs(System.currentTimeMillis() - stamp) < 60000);
    }

    @Test
    public void pageCountIsReusedForFiveMinutes() throws Exception {
        // A stamp 200000 ms (3 min 20 s) old is inside the 300000 ms window, so the cached 7 shows
        // at once with no wait.
        prefs.savePreference(app, "count", "7");
        prefs.savePreference(app, "stamp", String.valueOf(System.currentTimeMillis() - 200000));
        assertEquals("7 COLORING PAGES AVAILABLE", label(dashboard()));

        // At 400000 ms the cache is past five minutes, so the server is asked again and the label
        // becomes 2.
        prefs.savePreference(app, "stamp", String.valueOf(System.currentTimeMillis() - 400000));
        DashboardActivity stale = dashboard();
        waitFor(() -> label(stale).equals("2 COLORING PAGES AVAILABLE"));
    }

    @Test
    public void countReplyWithoutColorCountLeavesTheLabel() throws Exception {
        prefs.savePreference(app, "count", "7");
        prefs.savePreference(app, "stamp", String.valueOf(System.currentTimeMillis()));
        DashboardActivity dashboard = dashboard();
        // Neither a reply without colorCount nor a null reply changes the label or the stored
        // count.
        new ColorCountCallback(dashboard).updateColorCount(null, new JSONObject("{\"pages\":\"3\"}"), null);
        new ColorCountCallback(dashboard).updateColorCount(null, null, null);
        assertEquals("7 COLORING PAGES AVAILABLE", label(dashboard));
        assertEquals("7", prefs.loadPreference(app, "count", "0"));
    }

    @Test
    public void colorButtonOpensTheGallery() {
        DashboardActivity dashboard = dashboard();
        // With AppHelper disabled the gallery opens straight away and no ad stamp is written.
        dashboard.findViewById(R.id.buttonColor).performClick();
        assertEquals(ColoringGallery.class.getName(), started(dashboard));
        assertEquals("0", prefs.loadPreference(app, "adstamp", "0"));

        // with ads turned off there is no ad to show, even once enabled
        ((MainApplication) app).setAdsEnabled(false);
        // A fresh dashboard is built after ads are turned off on the application; enabling
        // AppHelper afterwards still opens the gallery directly.
        DashboardActivity noAds = dashboard();
        AppHelper.setEnabled(true);
        noAds.findViewById(R.id.buttonColor).performClick();
        assertEquals(ColoringGallery.class.getName(), started(noAds));
    }

    @Test
    public void colorButtonShowsTheLoadedAdFirstOnceEnabled() {
        DashboardActivity dashboard = dashboard();
        // Enabled after setup, when the ad has already been requested.
        AppHelper.setEnabled(true);
        dashboard.findViewById(R.id.buttonColor).performClick();
        // the stand-in ad closes at once, and its close opens the gallery
        assertEquals(ColoringGallery.class.getName(), started(dashboard));
        // Showing the ad writes the time to adstamp.
        assertNotEquals("0", prefs.loadPreference(app, "adstamp", "0"));
    }

    @Test
    public void adWaitsThreeMinutesAndSixAdsAnHour() {
        DashboardActivity dashboard = dashboard();
        // Two minutes (120000 ms) is under the three-minute (180000 ms) wait, so the test expects
        // the gallery with no ad and the stamp left as it was.
        String recent = String.valueOf(System.currentTimeMillis() - 120000);
        prefs.savePreference(app, "adstamp", recent);
        dashboard.showInterstitialOrOpenGallery();
        assertEquals(ColoringGallery.class.getName(), started(dashboard));
        assertEquals(recent, prefs.loadPreference(app, "adstamp", "0"));

        // Six counts reach the hourly cap of six, so even ten minutes after the last ad the stamp
        // stays put.
        for (int i = 0; i < 6; i++) {
            AppHelper.incrementCounter();
        }
        String expired = String.valueOf(System.currentTimeMillis() - 600000);
        prefs.savePreference(app, "adstamp", expired);
        dashboard.showInterstitialOrOpenGallery();
        assertEquals(expired, prefs.loadPreference(app, "adstamp", "0"));

        // after an hour the counter starts again
        prefs.savePreference(app, "adstamp", String.valueOf(System.currentTimeMillis() - 4000000));
        // A stamp about 66 minutes (4000000 ms) old is over an hour, so the counter is cleared and
        // a new ad writes a fresh stamp.
        dashboard.showInterstitialOrOpenGallery();
        assertTrue(AppHelper.isUnderLimit());
        assertNotEquals(expired, prefs.loadPreference(app, "adstamp", "0"));
    }

    @Test
    public void doodleOpensABlankPaintingAndSavedTheSavedGallery() {
        DashboardActivity dashboard = dashboard();
        // Doodle starts the painting screen with newGame set and no page address, i.e. a blank
        // canvas.
        dashboard.findViewById(R.id.buttonDoodle).performClick();
        Intent doodle = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FingerPaint.class.getName(), doodle.getComponent().getClassName());
        assertTrue(doodle.getBooleanExtra("newGame", false));
        assertFalse(doodle.hasExtra("url"));
        dashboard.findViewById(R.id.buttonSaved).performClick();
        assertEquals(SavedGallery.class.getName(), started(dashboard));
    }

    @Test
    public void shopAndSettingsSayComingSoon() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.buttonShop).performClick();
        assertEquals("COMING SOON", toastText());
        // Clearing the toasts ensures the second text comes from the settings click.
        ShadowToast.reset();
        dashboard.findViewById(R.id.buttonSettings).performClick();
        assertEquals("COMING SOON", toastText());
    }

    @Test
    public void backKeyKeepsTheDashboard() {
        DashboardActivity dashboard = dashboard();
        // The back key is consumed with a toast, returning false, and the dashboard stays open.
        assertFalse(dashboard.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("PRESS HOME KEY TO EXIT", toastText());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void bannersShowAndTheInterstitialIsRequestedAgainOnResume() {
        // The controller is kept so the activity can be paused and resumed after setup.
        ActivityController<DashboardActivity> controller = Robolectric.buildActivity(DashboardActivity.class).setup();
        DashboardActivity dashboard = controller.get();
        AppHelper.setEnabled(true);
        assertTrue(((LinearLayout) dashboard.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
        dashboard.findViewById(R.id.buttonColor).performClick();
        // After the ad is used, the pause and resume cycle is expected to leave AppHelper disabled
        // until a new ad is ready.
        controller.pause().resume();
        assertFalse(AppHelper.isEnabled());

        FingerPaint paint = Robolectric.buildActivity(FingerPaint.class).setup().get();
        // The painting screen carries a banner in its own adContainer too.
        assertTrue(((LinearLayout) paint.findViewById(R.id.adContainer)).getChildAt(0) instanceof AdView);
    }
}
