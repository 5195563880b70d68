/*
 * Robolectric tests of the coloring-pages gallery. The gallery fetches the page list from the test
 * server into a grid whose cells show a title and a thumbnail and carry a semicolon-joined tag.
 * Tapping a cell starts the painting screen with the page's address and title, and closes the
 * gallery. ColoringPagesCallback, called directly, empties the grid on a null reply and stops at
 * the first entry that lacks a key.
 */
package com.raltavia.princess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.oneupcreativegroup.princess.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColoringGalleryTest extends AppTestBase {
    static final String PAGES = "http://coloring-app.example/_paintFolio/pages/";

    /**
     * Looks the grid up again on each call, so callers see its current children.
     */
    static GridView grid(ColoringGallery gallery) {
        return (GridView) gallery.findViewById(R.id.grid_view);
    }

    /**
     * Reads the title TextView of the visible child at that position, which assumes the cell has
     * been laid out.
     */
    static String title(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.colorPageName)).getText().toString();
    }

    static ColoringGallery loadedGallery() throws Exception {
        ColoringGallery gallery = Robolectric.buildActivity(ColoringGallery.class).setup().get();
        // The server offers two pages, so two laid-out children means the reply has been handled.
        waitFor(() -> grid(gallery).getChildCount() == 2);
        return gallery;
    }

    @Test
    public void listsTheServersPagesWithTitlesAndThumbnails() throws Exception {
        ColoringGallery gallery = loadedGallery();
        GridView grid = grid(gallery);
        assertEquals("Balloon", title(grid, 0));
        assertEquals("House", title(grid, 1));
        // Tag fields are id, title and image address, then a fourth field that is null for this
        // page, each followed by a semicolon.
        assertEquals("1;Balloon;" + PAGES + "balloon.png;null;", grid.getChildAt(0).getTag());
        ImageView thumb = (ImageView) grid.getChildAt(1).findViewById(R.id.list_image);
        // Thumbnails load on their own, after the titles.
        waitFor(() -> thumb.getDrawable() instanceof BitmapDrawable);
        // The served page image is 200 pixels wide.
        assertEquals(200, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        Typeface font = ((TextView) gallery.findViewById(R.id.colorPageCount)).getTypeface();
        assertNotNull(font);
        // The count label gets a custom typeface, not the default.
        assertNotSame(Typeface.DEFAULT, font);
    }

    @Test
    public void tappingAPageOpensItForPaintingAndCountsIt() throws Exception {
        // The counter is static and survives between tests, so it is zeroed and then set to five
        // counts.
        AppHelper.resetCounter();
        for (int i = 0; i < 5; i++) {
            AppHelper.incrementCounter();
        }
        ColoringGallery gallery = loadedGallery();
        GridView grid = grid(gallery);
        // Taps the second cell: view, position 1, id 1.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent paint = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FingerPaint.class.getName(), paint.getComponent().getClassName());
        assertEquals(PAGES + "house.png", paint.getStringExtra("url"));
        assertEquals("House", paint.getStringExtra("title"));
        // With five counts already made, the tap leaves AppHelper no longer under its limit.
        assertFalse(AppHelper.isUnderLimit());
        assertTrue(gallery.isFinishing());
        // Zeroed again so other tests don't inherit the count.
        AppHelper.resetCounter();
    }

    @Test
    public void aNullReplyGivesAnEmptyGridAndAnEntryMissingAKeyEndsTheList() throws Exception {
        ColoringGallery gallery = loadedGallery();
        ColoringPagesCallback callback = new ColoringPagesCallback(gallery);
        // A null JSON reply gives an adapter with no items.
        callback.loadColoringPages(null, null, null);
        assertEquals(0, grid(gallery).getAdapter().getCount());
        // The second entry has no title, so only the first is listed; the third, though complete,
        // is not added, so loading stops at the bad entry instead of skipping it.
        callback.loadColoringPages(null, new JSONObject("{\"coloringPages\":["
                + "{\"id\":\"1\",\"title\":\"A\",\"thumb_url\":\"" + PAGES + "house.png\"},"
                + "{\"id\":\"2\",\"thumb_url\":\"" + PAGES + "balloon.png\"},"
                + "{\"id\":\"3\",\"title\":\"C\",\"thumb_url\":\"" + PAGES + "house.png\"}]}"), null);
        assertEquals(1, grid(gallery).getAdapter().getCount());
    }
}
