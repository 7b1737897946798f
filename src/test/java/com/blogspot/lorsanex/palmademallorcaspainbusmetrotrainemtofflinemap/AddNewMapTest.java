/*
 * Robolectric tests for the add-map flow. Each test starts a real MainActivity and reaches
 * AddNewMap by clicking its add button and replaying the intent that click started. The download
 * helper creates empty files in Downloads/<package name>/ with chosen modification times. These
 * files seed the sheet's list before AddNewMap opens, and the helper also gives the path a queued
 * download should target. The tests cover the start page and its buttons, the download queue and
 * completion broadcast, the sheet's newest-first order and toggle, and adding a file as a map.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AddNewMapTest {
    ActivityController<MainActivity> main;

    @Before
    public void start() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
    }

    /**
     * Clicking addMapBtn only records the intent in the shadow. Building an activity from
     * getNextStartedActivity is what actually runs AddNewMap.
     */
    AddNewMap open() {
        main.get().findViewById(R.id.addMapBtn).performClick();
        return Robolectric.buildActivity(AddNewMap.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
    }

    /**
     * Besides creating the file, it returns the file so a test can compute an expected download
     * destination. mkdirs is needed because the package folder does not exist in a fresh test
     * environment.
     */
    static File download(String name, long modified) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                MainActivity.packageName + "/" + name);
        file.getParentFile().mkdirs();
        file.createNewFile();
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void startPageStatusAndButtons() {
        AddNewMap activity = open();
        ShadowWebView web = shadowOf(activity.wb);
        assertEquals(activity.getString(R.string.loremipsumenglish), web.getLastLoadedUrl());
        // The registered chrome client is called directly, since no real page loads in the test.
        web.getWebChromeClient().onProgressChanged(activity.wb, 40);
        assertEquals("Loading 40%", activity.statusText.getText().toString());
        web.getWebChromeClient().onProgressChanged(activity.wb, 100);
        assertEquals("", activity.statusText.getText().toString());

        // Two history entries give the back and forward buttons something to act on. The test
        // counts the calls rather than checking the page shown.
        web.pushEntryToHistory(activity.url);
        web.pushEntryToHistory("https://example.com/maps/palma");
        activity.btnPrevious.performClick();
        assertEquals(1, web.getGoBackInvocations());
        activity.btnNext.performClick();
        assertEquals(1, web.getGoForwardInvocations());
        // The print click has no assertion after it; it only has to run without throwing.
        activity.findViewById(R.id.print).performClick();
        // Loading another URL first shows that btn_load returns to activity.url rather than
        // reloading the current page.
        activity.wb.loadUrl("https://example.com/other");
        activity.findViewById(R.id.btn_load).performClick();
        assertEquals(activity.url, web.getLastLoadedUrl());
    }

    @Test
    public void downloadGoesToThePackageFolderAndRefreshesTheList() throws IOException {
        AddNewMap activity = open();
        // Starting the download through the listener registered on wb exercises the real path to
        // DownloadManager.
        shadowOf(activity.wb).getDownloadListener().onDownloadStart("https://example.com/files/soller.pdf",
                "agent", null, "application/pdf", 100);
        DownloadManager manager = activity.getSystemService(DownloadManager.class);
        // Calling download() gives the expected destination, Downloads/<package name>/soller.pdf,
        // and also creates that file, which is why the refreshed list below holds exactly one
        // item.
        assertEquals(download("soller.pdf", 1000).getPath(),
                shadowOf(shadowOf(manager).getRequest(activity.downloadId)).getDestination().getPath());
        assertEquals("Downloading soller.pdf", activity.statusText.getText().toString());

        // The broadcast carries the stored id, so the receiver's id check passes. Idling the main
        // looper is what delivers the broadcast.
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, activity.downloadId));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.recyclerView.getAdapter().getItemCount());
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, activity.bottomSheetBehavior.getState());
    }

    @Test
    public void sheetListsNewestFirstAndToggles() throws IOException {
        // Modification times of 1000 and 9000 ms make new.pdf the newer file, so it must be listed
        // first.
        download("old.pdf", 1000);
        download("new.pdf", 9000);
        AddNewMap activity = open();
        assertEquals("new.pdf", activity.randomLogList.get(0).title);
        assertEquals("old.pdf", activity.randomLogList.get(1).title);
        for (int state : new int[]{BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.STATE_COLLAPSED}) {
            // Each click toggles the sheet, and a one-second idle lets it settle before its state
            // is read. The first pass expects expanded with the collapse icon, and the second
            // expects collapsed with the expand icon.
            activity.bottomSheetView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(state, activity.bottomSheetBehavior.getState());
            assertEquals(state == BottomSheetBehavior.STATE_EXPANDED ? R.drawable.ic_collapse : R.drawable.ic_expand,
                    shadowOf(activity.expandIcon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void tappingAFileAddsItAsAMap() throws IOException {
        download("alcudia.pdf", 1000);
        AddNewMap activity = open();
        // Idling lets the RecyclerView lay out its rows, so findViewByPosition(0) returns a view.
        shadowOf(Looper.getMainLooper()).idle();
        activity.recyclerView.getLayoutManager().findViewByPosition(0).performClick();
        assertTrue(activity.isFinishing());
        // Pausing and resuming the main activity refreshes its list. The count of 3 is the two
        // bundled maps plus the added file.
        main.pause().resume();
        assertEquals(3, main.get().mapList.getAdapter().getItemCount());
        assertTrue(main.get().maps.stream().anyMatch(m -> m.title.equals("alcudia.pdf")));
    }
}
