/*
 * Robolectric tests for the map viewer. Each test starts MainActivity, inserts a maintable row
 * with only FILE_NAME set, and opens MapViewActivity on that row's _id. The tests check that .pdf
 * names go to the PDF view, from assets for bundled files or from Downloads/<package name>/
 * otherwise, and that other names go to the WebView. They also check that a missing file's dialog
 * removes the row only on Yes, that notes persist, and that the back and sheet controls work.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.source.AssetSource;
import com.github.barteksc.pdfviewer.source.FileSource;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import database.MapDatabaseHelper;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MapViewActivityTest {
    MainActivity main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Adds a map of that file and opens it. */
    MapViewActivity open(String fileName) {
        ContentValues values = new ContentValues();
        values.put("FILE_NAME", fileName);
        // insert returns the new row id as a long, and the cast assumes ids stay within int range.
        return open((int) new MapDatabaseHelper(main).getWritableDatabase().insert("maintable", null, values));
    }

    MapViewActivity open(int id) {
        Intent intent = new Intent(main, MapViewActivity.class).putExtra("_id", id);
        return Robolectric.buildActivity(MapViewActivity.class, intent).setup().get();
    }

    /**
     * Layout weight shows which viewer is in use: 1 for the active one and 0 for the other.
     */
    static float weight(View view) {
        return ((LinearLayout.LayoutParams) view.getLayoutParams()).weight;
    }

    /**
     * Reads the PDF library's private decoding task and its docSource field by reflection, to tell
     * an asset source from a file source. Both private field names must exist as written.
     */
    static Object source(PDFView view) throws Exception {
        Field task = PDFView.class.getDeclaredField("decodingAsyncTask");
        task.setAccessible(true);
        Field source = task.getType().getDeclaredField("docSource");
        source.setAccessible(true);
        return source.get(task.get(view));
    }

    @Test
    public void pdfMapsOpenFromAssetsOrDownloads() throws Exception {
        MapViewActivity activity = open("palma_bus_map.pdf");
        assertEquals(1f, weight(activity.pdfView), 0);
        assertTrue(source(activity.pdfView) instanceof AssetSource);
        // DATETIMEINT is non-null even though the test row set only FILE_NAME, so opening a map
        // fills that column.
        assertNotNull(MainActivityTest.value(activity, "DATETIMEINT", activity.mapId));

        // valldemossa.pdf is created in Downloads before opening, so the file exists and no
        // missing-file dialog appears.
        AddNewMapTest.download("valldemossa.pdf", 1000);
        activity = open("valldemossa.pdf");
        assertTrue(source(activity.pdfView) instanceof FileSource);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void otherMapsOpenInTheWebView() throws Exception {
        MapViewActivity activity = open("palma_metro_map.html");
        assertEquals(1f, weight(activity.findViewById(R.id.map_webView)), 0);
        assertEquals(0f, weight(activity.findViewById(R.id.pdfView)), 0);
        assertEquals("file:///android_asset/palma_metro_map.html",
                shadowOf((WebView) activity.findViewById(R.id.map_webView)).getLastLoadedUrl());
        WebView page = open("soller.html").findViewById(R.id.map_webView);
        assertEquals("file://" + AddNewMapTest.download("soller.html", 1000), shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void missingFileDialogRemovesOnYesOnly() {
        // gone.pdf is in neither assets nor Downloads, so opening it shows the missing-file
        // dialog.
        MapViewActivity activity = open("gone.pdf");
        int id = activity.mapId;
        // On No, the viewer must stay open and the row must remain. The same id is then reopened
        // to bring the dialog back, and Yes must finish the viewer and delete the row.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            boolean yes = button == AlertDialog.BUTTON_POSITIVE;
            assertEquals(yes, activity.isFinishing());
            assertEquals(yes ? null : "gone.pdf", MainActivityTest.value(activity, "FILE_NAME", id));
            activity = yes ? activity : open(id);
        }
    }

    @Test
    public void noteIsSavedAndShownAgain() {
        MapViewActivity activity = open("palma_metro_map.html");
        // Setting the text fires NoteTextWatcher, which writes at once, so the database holds the
        // note immediately. Reopening the map must show the note in the field.
        activity.noteLayout.getEditText().setText("Stop 12");
        assertEquals("Stop 12", MainActivityTest.value(activity, "NOTE", activity.mapId));
        assertEquals("Stop 12", open(activity.mapId).noteLayout.getEditText().getText().toString());
    }

    @Test
    public void backClosesAndSheetToggles() {
        MapViewActivity activity = open("palma_metro_map.html");
        // Clicking the sheet header expands it, and a one-second idle lets it settle before the
        // state and icon are read.
        activity.bottomSheetView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
        assertEquals(R.drawable.ic_collapse, shadowOf(activity.expandIcon.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.btnBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
