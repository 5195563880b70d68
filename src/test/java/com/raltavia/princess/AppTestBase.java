package com.raltavia.princess;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.provider.Settings;

import coloring.ColoringServer;

import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

/** Runs the stand-in server around each test class and waits for the app's network callbacks. */
public abstract class AppTestBase {
    static ColoringServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // One server per test class, shared by all of its tests.
        server = ColoringServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Gives the emulated device an ANDROID_ID, as a real one has, and lets the app read its settings again. */
    static MainApplication device() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        app.initSettings();
        return app;
    }

    /** Presses a dialog button; the dialog hands the press on through the main looper. */
    static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Without idling, the button's handler would not have run by the time the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, with short sleeps, until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 200 rounds of 25 ms, about five seconds, for background network replies.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(condition.getAsBoolean());
    }
}
