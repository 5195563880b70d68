package com.raltavia.princess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.oneupcreativegroup.princess.R;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SavedGalleryTest extends AppTestBase {

    /** Posts a painting for this device's user to the server's upload, as the painting screen's save does. */
    static void upload(String title) throws Exception {
        MainApplication app = device();
        File file = new File(app.getCacheDir(), "upload.jpg");
        Bitmap painting = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        painting.eraseColor(Color.MAGENTA);
        try (FileOutputStream out = new FileOutputStream(file)) {
            painting.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uploadedfile", file);
        params.put("user", app.getUserId());
        params.put("title", title);
        AjaxCallback<JSONObject> reply = new AjaxCallback<JSONObject>();
        new AQuery(app).ajax(app.getUploadUrl(), params, JSONObject.class, reply);
        waitFor(() -> reply.getResult() != null);
    }

    static SavedGallery open(Intent intent) throws Exception {
        device();
        SavedGallery gallery = Robolectric.buildActivity(SavedGallery.class, intent).setup().get();
        waitFor(() -> gallery.gridView != null && gallery.gridView.getChildCount() == gallery.pageAdapter.getCount());
        return gallery;
    }

    static List<String> titles(SavedGallery gallery) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < gallery.gridView.getChildCount(); i++) {
            titles.add(((TextView) gallery.gridView.getChildAt(i).findViewById(R.id.colorPageName)).getText().toString());
        }
        return titles;
    }

    static void tap(SavedGallery gallery, String title) {
        int position = titles(gallery).indexOf(title);
        gallery.gridView.performItemClick(gallery.gridView.getChildAt(position), position, position);
    }

    /** Opens the detail dialog of the painting with that title. */
    static Dialog detail(SavedGallery gallery, String title) {
        tap(gallery, title);
        return ShadowDialog.getLatestDialog();
    }

    /** Presses the detail dialog's button with that id and gives the dialog it opens. */
    static AlertDialog ask(Dialog detail, int id) {
        detail.findViewById(id).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Whether the reloaded gallery that the app started shows the title. */
    static boolean reloadShows(SavedGallery gallery, String title) throws Exception {
        Intent reload = shadowOf(gallery).getNextStartedActivity();
        assertEquals(SavedGallery.class.getName(), reload.getComponent().getClassName());
        assertTrue(gallery.isFinishing());
        return titles(open(reload)).contains(title);
    }

    @Test
    public void listsTheUsersPaintingsNewestFirstAfterTheNewTile() throws Exception {
        upload("Tower");
        upload("Castle");
        SavedGallery gallery = open(null);
        List<String> titles = titles(gallery);
        assertEquals("NEW PAINTING", titles.get(0));
        assertTrue(titles.indexOf("Castle") < titles.indexOf("Tower"));
        String[] tag = ((String) gallery.gridView.getChildAt(titles.indexOf("Castle")).getTag()).split(";");
        assertTrue(tag[2].endsWith(".jpg"));
        assertTrue(tag[3].matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    @Test
    public void theNewPaintingTileOpensABlankCanvas() throws Exception {
        SavedGallery gallery = open(null);
        tap(gallery, "NEW PAINTING");
        Intent paint = shadowOf(gallery).getNextStartedActivity();
        assertEquals(FingerPaint.class.getName(), paint.getComponent().getClassName());
        assertFalse(paint.hasExtra("url"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void detailShowsTheUpperCasedTitleOrUntitledAndTheDate() throws Exception {
        upload("Rose garden");
        upload(" ");
        SavedGallery gallery = open(null);
        Dialog dialog = detail(gallery, "Rose garden");
        assertEquals("ROSE GARDEN", text(dialog, R.id.paintTitle));
        assertTrue(text(dialog, R.id.paintDate).startsWith("20"));
        dialog.findViewById(R.id.dismissButtonText).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("UNTITLED", text(detail(gallery, " "), R.id.paintTitle));
    }

    @Test
    public void renameSendsTheWholeTitleAndReloads() throws Exception {
        upload("Unicorn");
        SavedGallery gallery = open(null);
        Dialog dialog = detail(gallery, "Unicorn");
        AlertDialog prompt = ask(dialog, R.id.renameButtonText);
        EditText input = (EditText) shadowOf(prompt).getView();
        assertEquals("UNICORN", input.getText().toString());
        press(prompt, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(prompt.isShowing());
        assertTrue(dialog.isShowing());

        prompt = ask(dialog, R.id.renameButtonText);
        ((EditText) shadowOf(prompt).getView()).setText("Pink & Blue = Unicorn");
        press(prompt, AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !dialog.isShowing());
        assertTrue(reloadShows(gallery, "Pink & Blue = Unicorn"));
    }

    @Test
    public void deleteConfirmsRemovesAndReloads() throws Exception {
        upload("Dragon");
        SavedGallery gallery = open(null);
        Dialog dialog = detail(gallery, "Dragon");
        AlertDialog confirm = ask(dialog, R.id.deleteButtonText);
        press(confirm, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(confirm.isShowing());
        assertTrue(dialog.isShowing());

        press(ask(dialog, R.id.deleteButtonText), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> !dialog.isShowing());
        assertEquals("DELETED", DashboardTest.toastText());
        assertFalse(reloadShows(gallery, "Dragon"));
    }

    @Test
    public void repliesWithoutStatusLeaveTheDetailOpenAndDoNotReload() throws Exception {
        upload("Fairy");
        SavedGallery gallery = open(null);
        // another device of the user deletes it first, so the server no longer knows the painting
        String id = ((String) gallery.gridView.getChildAt(titles(gallery).indexOf("Fairy")).getTag()).split(";")[0];
        AjaxCallback<JSONObject> reply = new AjaxCallback<JSONObject>();
        new AQuery(gallery).ajax(SavedGallery.app.getDeleteUrl() + SavedGallery.app.buildQueryParams() + "&painting=" + id,
                JSONObject.class, reply);
        waitFor(() -> reply.getResult() != null);

        Dialog stale = detail(gallery, "Fairy");
        press(ask(stale, R.id.renameButtonText), AlertDialog.BUTTON_POSITIVE);
        press(ask(stale, R.id.deleteButtonText), AlertDialog.BUTTON_POSITIVE);
        long replied = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > replied);
        assertTrue(stale.isShowing());
        assertFalse(gallery.isFinishing());
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
    }

    @Test
    public void shareDownloadsThePaintingAndOffersIt() throws Exception {
        upload("Mermaid");
        SavedGallery gallery = open(null);
        Dialog dialog = detail(gallery, "Mermaid");
        dialog.findViewById(R.id.shareText).performClick();
        assertFalse(dialog.isShowing());
        waitFor(() -> shadowOf(gallery).peekNextStartedActivityForResult() != null);
        Intent chooser = shadowOf(gallery).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", share.getType());
        File shared = new File(Environment.getExternalStorageDirectory(), "shared_painting.jpg");
        assertEquals(Uri.fromFile(shared), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(Files.readAllBytes(new File(gallery.getCacheDir(), "upload.jpg").toPath()), Files.readAllBytes(shared.toPath()));
    }

    @Test
    public void aNullOrIncompleteListGivesAnEmptyOrShortGrid() throws Exception {
        SavedGallery gallery = open(null);
        GalleryLoadHandler handler = new GalleryLoadHandler(gallery);
        handler.populateGallery(null, null, null);
        assertEquals(0, gallery.pageAdapter.getCount());
        handler.populateGallery(null, new JSONObject("{\"myColorings\":["
                + "{\"id\":\"1\",\"title\":\"A\",\"thumb_url\":\"x.jpg\",\"turn\":\"2026-01-01\"},"
                + "{\"id\":\"2\",\"title\":\"B\",\"thumb_url\":\"y.jpg\"}]}"), null);
        assertEquals(1, gallery.pageAdapter.getCount());
    }
}
