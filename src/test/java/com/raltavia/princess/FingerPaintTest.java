/*
 * Robolectric tests of the painting screen FingerPaint, which keeps its drawing view, paint, nav
 * buttons and flags in static fields that these tests read and change directly. Helpers open the
 * screen with or without a page, feed touch gestures to the drawing view, and map the 200 x 200
 * page's coordinates to view or bitmap pixels. The tests cover page loading, strokes, tap-to-fill
 * and its limits, FloodFill tolerance, and the brush, colour, eye-dropper, eraser and effect
 * buttons. They also cover saving with upload and the back-key dialog. close tears down each
 * test's activity.
 */
package com.raltavia.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.oneupcreativegroup.princess.R;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FingerPaintTest extends AppTestBase {
    /**
     * The brush colour the screen starts with.
     */
    static final int BRUSH = Color.rgb(69, 212, 255);
    /**
     * Kept so close can tear the activity down and a test can reuse its intent.
     */
    ActivityController<FingerPaint> controller;

    /** Opens the painting screen as the dashboard (no page) or the pages gallery (a page) opens it. */
    FingerPaint open(String page) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerPaint.class);
        if (page != null) {
            // Gives the same extras the gallery sends: the page address and its title.
            intent.putExtra("url", ColoringGalleryTest.PAGES + page).putExtra("title", "House");
        }
        controller = Robolectric.buildActivity(FingerPaint.class, intent).setup();
        if (page != null) {
            // The page loads asynchronously, so the static pageLoaded flag is polled before the
            // screen is used.
            waitFor(() -> FingerPaint.pageLoaded);
        }
        return controller.get();
    }

    @After
    public void close() {
        // Null when a test never opened the screen.
        if (controller != null) controller.pause().stop().destroy();
    }

    /** Touches the canvas down at the first (x, y), moves to each next one and lifts at the last. */
    static void touch(float... xy) {
        // Index of the final pair. With four values last is 2: down at (xy[0], xy[1]), one move to
        // (xy[2], xy[3]), and the lift there. With two values last is 0, so the loop is skipped
        // and down and lift fall on one point, a tap with no move.
        int last = xy.length - 2;
        FingerPaint.drawView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, xy[0], xy[1], 0));
        for (int i = 2; i <= last; i += 2) {
            FingerPaint.drawView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1], 0));
        }
        FingerPaint.drawView.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, xy[last], xy[last + 1], 0));
    }

    /** Taps the canvas where the 200 x 200 page has (x, y). */
    static void tapPage(int x, int y) {
        // Page units to view pixels; on a 400-pixel-wide view, x 60 becomes 120.
        float px = x * FingerPaint.drawView.getWidth() / 200f;
        float py = y * FingerPaint.drawView.getHeight() / 200f;
        // Moves one pixel, so the tap is a down, a tiny move and a lift.
        touch(px, py, px + 1, py + 1);
    }

    /** The canvas colour where the 200 x 200 page has (x, y). */
    static int pixel(int x, int y) {
        Bitmap bitmap = FingerPaint.drawView.bitmap;
        // Integer scaling to bitmap pixels; on a 480-wide bitmap, x 60 gives column 144.
        return bitmap.getPixel(x * bitmap.getWidth() / 200, y * bitmap.getHeight() / 200);
    }

    static int icon(View view) {
        // Resource id the ImageView's drawable was built from, used to tell the normal and active
        // icons apart.
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loadsThePageScaledToTheCanvas() throws Exception {
        open("house.png");
        // The page's bitmap is scaled to exactly the view's size.
        assertEquals(FingerPaint.drawView.getWidth(), FingerPaint.drawView.scratchBitmap.getWidth());
        assertEquals(FingerPaint.drawView.getHeight(), FingerPaint.drawView.scratchBitmap.getHeight());
        // Page (40,150) lies on the black outline and (60,150) is the white inside it.
        assertEquals(Color.BLACK, pixel(40, 150));
        assertEquals(Color.WHITE, pixel(60, 150));

        // creating the screen starts the page's load once, with one progress dialog
        close();
        // Dialogs are cleared so that only those shown by this new create are counted.
        ShadowDialog.reset();
        // Only create is run, with the previous intent, so the page load starts as the screen is
        // created.
        controller = Robolectric.buildActivity(FingerPaint.class, controller.getIntent()).create();
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).count());
        // Waits until the progress dialog is dismissed, so the load ends before @After tears the
        // screen down.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void strokesDrawWithTheBrush() throws Exception {
        open(null);
        // These coordinates are view pixels with no page scaling; the stroke from (50,50) to
        // (150,150) passes through (100,100).
        touch(50, 50, 150, 150);
        assertEquals(BRUSH, FingerPaint.drawView.bitmap.getPixel(100, 100));
        // (150,50) is off the stroke and stays fully transparent.
        assertEquals(0, FingerPaint.drawView.bitmap.getPixel(150, 50));
    }

    @Test
    public void aTapFillsTheShapeUpToItsOutline() throws Exception {
        open("house.png");
        // One page unit in view pixels on each axis.
        float x = FingerPaint.drawView.getWidth() / 200f, y = FingerPaint.drawView.getHeight() / 200f;
        // A stroke along the bottom row first, so the next tap follows a stroke.
        touch(10 * x, 195 * y, 90 * x, 195 * y);
        // a tap with no move at all, after a stroke
        touch(60 * x, 150 * y);
        // The fill spreads from (60,150) to (150,100), showing that both points lie in one region.
        assertEquals(BRUSH, pixel(60, 150));
        assertEquals(BRUSH, pixel(150, 100));
        // The outline stays black, and points outside the shape stay white.
        assertEquals(Color.BLACK, pixel(40, 150));
        assertEquals(Color.WHITE, pixel(100, 160));
        assertEquals(Color.WHITE, pixel(10, 10));

        // a stroke whose last move is small is still drawn, and fills nothing
        touch(10 * x, 10 * y, 90 * x, 10 * y, 90 * x + 1, 10 * y + 1);
        // The stroke across the top row is painted, and no fill appears anywhere else.
        assertEquals(BRUSH, pixel(50, 10));
        assertEquals(Color.WHITE, pixel(190, 190));
    }

    @Test
    public void linesAndErasingAndBlankCanvasesAreNeverFilled() throws Exception {
        open("house.png");
        // Tapping the black outline itself changes nothing, neither there nor inside the shape.
        tapPage(40, 150);
        assertEquals(Color.BLACK, pixel(40, 150));
        assertEquals(Color.WHITE, pixel(60, 150));
        // With the reference bitmap repainted a non-white colour, a tap inside the shape fills
        // nothing.
        FingerPaint.drawView.scratchBitmap.eraseColor(Color.rgb(200, 255, 255));
        tapPage(60, 150);
        assertEquals(Color.WHITE, pixel(60, 150));
        FingerPaint.drawView.scratchBitmap.eraseColor(Color.WHITE);
        // With the reference white again but the eraser on, a tap still fills nothing.
        controller.get().findViewById(R.id.navEraser).performClick();
        tapPage(60, 150);
        assertEquals(Color.WHITE, pixel(60, 150));
        close();

        open(null);
        touch(100, 100, 101, 101);
        // On a blank canvas a tap leaves the bitmap transparent.
        assertEquals(0, FingerPaint.drawView.bitmap.getPixel(200, 300));
    }

    @Test
    public void floodFillMatchesWithinItsToleranceUpToTheBitmapEdges() {
        Bitmap paint = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        paint.eraseColor(Color.WHITE);
        for (int y = 0; y < 20; y++) {
            // Column 10 is grey 230, 25 per channel off white; column 15 is grey 200, 55 off.
            paint.setPixel(10, y, Color.rgb(230, 230, 230));
            paint.setPixel(15, y, Color.rgb(200, 200, 200));
        }
        // Fills the first bitmap, matching against a read-only copy, replacing white with red.
        FloodFill fill = new FloodFill(paint, paint.copy(Bitmap.Config.ARGB_8888, false), Color.WHITE, Color.RED);
        fill.setTolerance(30);
        fill.fill(3, 3);
        // Within tolerance 30, the 230 column is filled with the white, and the fill reaches the
        // bottom edge row. The 200 column stops it, so columns past 15 stay white.
        assertEquals(Color.RED, paint.getPixel(5, 19));
        assertEquals(Color.RED, paint.getPixel(10, 5));
        assertEquals(Color.RED, paint.getPixel(14, 1));
        assertEquals(Color.rgb(200, 200, 200), paint.getPixel(15, 5));
        assertEquals(Color.WHITE, paint.getPixel(19, 19));
    }

    @Test
    public void brushDialogSetsTenWidthsAndCaps() throws Exception {
        FingerPaint paint = open(null);
        // The first five ids are round brushes and the next five square ones, in the same size
        // order.
        int[] ids = { R.id.xsmallBrush, R.id.smallBrush, R.id.mediumBrush, R.id.largeBrush, R.id.xlargeBrush,
                R.id.xsmallSquareBrush, R.id.smallSquareBrush, R.id.mediumSquareBrush, R.id.largeSquareBrush,
                R.id.xlargeSquareBrush };
        // Width for each size; index i % 5 serves both rows, e.g. i = 7 gives 16.
        int[] widths = { 4, 8, 16, 24, 32 };
        for (int i = 0; i < ids.length; i++) {
            paint.findViewById(R.id.navBrush).performClick();
            // The brush nav icon turns active while the dialog is open and reverts once a size is
            // chosen.
            assertEquals(R.drawable.top_brushes_active, icon(FingerPaint.brushNav));
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(ids[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(widths[i % 5], FingerPaint.paint.getStrokeWidth(), 0f);
            assertEquals(i < 5 ? Paint.Cap.ROUND : Paint.Cap.SQUARE, FingerPaint.paint.getStrokeCap());
            assertEquals(R.drawable.top_brushes, icon(FingerPaint.brushNav));
        }
    }

    /** Opens the colour picker from its nav button and touches its wheel at each (x, y) inside the panels. */
    static ColorPickerDialog pick(FingerPaint paint, float... points) throws Exception {
        // Each point is its own press, so each one picks its target rectangle afresh.
        paint.findViewById(R.id.navColor).performClick();
        ColorPickerDialog picker = (ColorPickerDialog) ShadowDialog.getLatestDialog();
        ColorPickerView wheel = (ColorPickerView) picker.findViewById(R.id.color_picker_view);
        // Touches are mapped through the wheel's rectangles, so its first layout must have
        // happened.
        waitFor(() -> wheel.getWidth() > 0);
        float offset = wheel.getDrawingOffset();
        for (int i = 0; i < points.length; i += 2) {
            // A negative x is measured back from the wheel's right edge, reaching the hue bar; the
            // drawing offset then shifts both coordinates past the margin.
            float x = points[i] < 0 ? wheel.getWidth() + points[i] : points[i];
            wheel.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + offset, points[i + 1] + offset, 0));
        }
        return picker;
    }

    @Test
    public void colorPickerSetsTheBrushOnOkOnly() throws Exception {
        FingerPaint paint = open(null);
        ColorPickerDialog picker = pick(paint, -40, 60);
        // The touch in the hue bar moves the picked colour away from the brush.
        int picked = picker.getColor();
        assertNotEquals(BRUSH, picked);
        // Cancel leaves the brush colour as it was.
        press(picker, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(BRUSH, FingerPaint.paint.getColor());

        press(pick(paint, -40, 60), AlertDialog.BUTTON_POSITIVE);
        assertEquals(picked, FingerPaint.paint.getColor());
        // OK applies the colour to the brush and to the colour button's background.
        assertEquals(picked, ((ColorDrawable) FingerPaint.colorNav.getBackground()).getColor());
    }

    @Test
    public void eyeDropperTakesTheCanvasColourOnceAndNeverFills() throws Exception {
        FingerPaint paint = open("house.png");
        Paint green = new Paint();
        green.setColor(Color.GREEN);
        // Paints a green spot of radius 10 straight onto the view's canvas at page point (60,150).
        FingerPaint.drawView.canvas.drawCircle(60 * FingerPaint.drawView.getWidth() / 200f,
                150 * FingerPaint.drawView.getHeight() / 200f, 10, green);
        paint.findViewById(R.id.eyeDrop).performClick();
        // The dropper icon turns grey while the dropper is armed.
        assertEquals(R.drawable.eyedropgray, icon(paint.findViewById(R.id.eyeDrop)));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        // The first use shows a hint dialog, which must be dismissed first.
        hint.dismiss();
        tapPage(60, 150);
        // The tap takes the green and fills nothing; the dropper then disarms and its icon
        // reverts.
        assertEquals(Color.GREEN, FingerPaint.paint.getColor());
        assertEquals(Color.GREEN, ((ColorDrawable) FingerPaint.colorNav.getBackground()).getColor());
        assertEquals(Color.WHITE, pixel(150, 100));
        assertFalse(FingerPaint.eyeDropOn);
        assertEquals(R.drawable.eyedrop, icon(paint.findViewById(R.id.eyeDrop)));

        // the hint shows only once, and an unpainted pixel gives white
        FingerPaint.drawView.bitmap.eraseColor(Color.TRANSPARENT);
        paint.findViewById(R.id.eyeDrop).performClick();
        // No new dialog appears: the latest is still the first hint.
        assertSame(hint, ShadowDialog.getLatestDialog());
        tapPage(60, 150);
        assertEquals(Color.WHITE, FingerPaint.paint.getColor());

        // on a blank canvas the dropper paints nothing: it takes the stroke, and white where unpainted
        controller.pause().stop().destroy();
        paint = open(null);
        // A stroke across y = 100 in view pixels, painted in the starting brush colour.
        touch(50, 100, 250, 100);
        paint.setBrushColor(Color.RED);
        paint.findViewById(R.id.eyeDrop).performClick();
        // The dropper on the stroke takes the starting colour, even though the brush is red by
        // then.
        touch(150, 100, 151, 101);
        assertEquals(BRUSH, FingerPaint.paint.getColor());
        paint.findViewById(R.id.eyeDrop).performClick();
        touch(150, 50, 151, 51);
        assertEquals(Color.WHITE, FingerPaint.paint.getColor());
        // The white came from the dropper only; the unpainted pixel stays transparent.
        assertEquals(0, FingerPaint.drawView.bitmap.getPixel(150, 50));
    }

    @Test
    public void eraserClearsAtWidth32AndRestoresTheBrush() throws Exception {
        FingerPaint paint = open(null);
        touch(50, 100, 250, 100);
        // A custom width that the eraser must restore afterwards.
        FingerPaint.paint.setStrokeWidth(8);
        paint.findViewById(R.id.navEraser).performClick();
        // Turning the eraser on sets width 32.
        assertEquals(32, FingerPaint.paint.getStrokeWidth(), 0f);
        touch(150, 50, 150, 150);
        // The vertical erase at x = 150 clears the stroke there, while the stroke elsewhere
        // survives.
        assertEquals(0, FingerPaint.drawView.bitmap.getPixel(150, 100));
        assertEquals(BRUSH, FingerPaint.drawView.bitmap.getPixel(100, 100));
        paint.findViewById(R.id.navEraser).performClick();
        assertEquals(8, FingerPaint.paint.getStrokeWidth(), 0f);
        // Turning the eraser off restores width 8, removes the transfer mode and resets the icon.
        assertNull(FingerPaint.paint.getXfermode());
        assertEquals(R.drawable.top_eraser, icon(paint.findViewById(R.id.navEraser)));
    }

    @Test
    public void effectsToggleOneAtATime() throws Exception {
        FingerPaint paint = open(null);
        paint.findViewById(R.id.navBlur).performClick();
        assertSame(FingerPaint.blurFilter, FingerPaint.paint.getMaskFilter());
        paint.findViewById(R.id.navEmboss).performClick();
        // Emboss replaces blur, so at most one mask filter is set, and the blur icon returns to
        // normal.
        assertSame(FingerPaint.embossFilter, FingerPaint.paint.getMaskFilter());
        assertEquals(R.drawable.blur48, icon(paint.findViewById(R.id.navBlur)));
        paint.findViewById(R.id.navEmboss).performClick();
        // Pressing the active effect again removes it.
        assertNull(FingerPaint.paint.getMaskFilter());

        View blend = paint.findViewById(R.id.navBlend);
        // The blend button is hidden but still responds to clicks.
        assertEquals(View.GONE, blend.getVisibility());
        blend.performClick();
        // Blend sets half alpha (0x80) with a transfer mode; pressing it again restores full
        // alpha.
        assertEquals(0x80, FingerPaint.paint.getAlpha());
        assertTrue(FingerPaint.paint.getXfermode() != null);
        blend.performClick();
        assertEquals(0xFF, FingerPaint.paint.getAlpha());
        paint.findViewById(R.id.navFill).performClick();
        // Fill toggles the paint style between FILL_AND_STROKE and STROKE.
        assertEquals(Paint.Style.FILL_AND_STROKE, FingerPaint.paint.getStyle());
        paint.findViewById(R.id.navFill).performClick();
        assertEquals(Paint.Style.STROKE, FingerPaint.paint.getStyle());
    }

    @Test
    public void saveStoresAJpegUploadsItAndCloses() throws Exception {
        // device() gives the app a user id, which the upload is checked against.
        String user = device().getUserId();
        FingerPaint paint = open("house.png");
        paint.findViewById(R.id.navSave).performClick();
        // The save icon stays active while the confirm dialog is open and reverts when it is
        // cancelled.
        assertEquals(R.drawable.save_active, icon(FingerPaint.saveNav));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertEquals(R.drawable.save, icon(FingerPaint.saveNav));

        paint.findViewById(R.id.navSave).performClick();
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_POSITIVE);
        // After OK the save and upload run asynchronously, ending with the screen closing.
        waitFor(paint::isFinishing);
        assertEquals("PAINTING SAVED", DashboardTest.toastText());
        assertTrue(AppHelper.isEnabled());
        // Exactly one JPEG is written to the PaintFolio folder on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "PaintFolio").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        // Asks the server's list of saved paintings for this user and expects the title House in
        // it.
        try (InputStream in = new URL("https://coloring-app.example/_paintFolio/api/?q=myColorings&user=" + user).openStream()) {
            // The \A delimiter makes the first token the whole reply.
            assertTrue(new Scanner(in).useDelimiter("\\A").next().contains("\"title\":\"House\""));
        }
    }

    @Test
    public void aSaveReplyWithoutSuccessKeepsTheScreen() throws Exception {
        FingerPaint paint = open(null);
        // A reply with an error key and no success neither closes the screen nor shows a toast.
        new SaveResultHandler(FingerPaint.drawView).handleResponse(null, new JSONObject("{\"error\":\"no file\"}"), null);
        assertFalse(paint.isFinishing());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backKeyAsksToStayOrLeave() throws Exception {
        FingerPaint paint = open("house.png");
        paint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button means stay, so the screen remains open.
        press(discard, AlertDialog.BUTTON_POSITIVE);
        assertFalse(paint.isFinishing());
        paint.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The negative button leaves the screen and clears the static page state, so the next open
        // starts blank.
        press((AlertDialog) ShadowDialog.getLatestDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(paint.isFinishing());
        assertFalse(FingerPaint.hasPageToLoad);
        assertEquals("", FingerPaint.pageUrl);
    }
}
