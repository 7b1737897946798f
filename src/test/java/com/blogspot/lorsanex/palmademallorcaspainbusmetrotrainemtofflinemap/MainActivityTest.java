/*
 * Robolectric tests for MainActivity. Each starts from a freshly set-up activity whose database
 * holds the two bundled maps. Helpers idle the main looper before reading list rows, read one
 * column of maintable directly through a new MapDatabaseHelper, long-press a row and then feed a
 * menu item id to onContextItemSelected, and fetch the next started intent. The tests cover list
 * order and taps, rename and delete through the context menu, the share and group menu items, a
 * launch url extra, the notification permission answer and starting ads only once.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import ads.AppOpenManager;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.Util.GenericWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import database.MapDatabaseHelper;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Idling comes first because rows are laid out only after pending main-looper work runs.
     * findViewByPosition returns null for a row that is not laid out or not present.
     */
    static View row(MainActivity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mapList.getLayoutManager().findViewByPosition(index);
    }

    /**
     * Returns null both when no row has that id and when the column holds null. The id is bound as
     * a string parameter.
     */
    static String value(android.content.Context context, String column, int id) {
        try (Cursor c = new MapDatabaseHelper(context).getReadableDatabase()
                .rawQuery("SELECT " + column + " FROM maintable WHERE _id = ?", new String[]{"" + id})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    /**
     * The long press must be handled so the row's context-menu listener records its position. The
     * selection then goes straight to onContextItemSelected with the given item id: 0 for Delete,
     * 1 for Rename.
     */
    void contextItem(int index, int itemId) {
        assertTrue(row(activity, index).performLongClick());
        activity.onContextItemSelected(new RoboMenuItem(itemId));
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startShowsSavedMapsMostRecentFirst() {
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.drawerToggle);
        assertEquals(2, ((NavigationView) activity.findViewById(R.id.nav)).getMenu().size());
        assertEquals("atraveldata.jpg", activity.maps.get(0).icon);
        // Adding 10 seconds to the metro map's DATETIMEINT makes it the newest, so after loadMaps
        // it must be the first row.
        new MapDatabaseHelper(activity).getWritableDatabase().execSQL(
                "UPDATE maintable SET DATETIMEINT = DATETIMEINT + 10 WHERE TITLE = 'Palma metro map'");
        activity.loadMaps();
        assertEquals("Palma metro map", ((TextView) row(activity, 0).findViewById(android.R.id.text1)).getText());
    }

    @Test
    public void tappingAMapOpensTheViewerWithItsId() {
        // Tapping row 1 checks that the extra carries maps.get(1).id, the tapped map's id rather
        // than its position.
        row(activity, 1).performClick();
        Intent intent = nextStarted();
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.maps.get(1).id, intent.getIntExtra("_id", 0));
    }

    @Test
    public void renameSavesOnYesAndNotOnCancel() {
        int id = activity.maps.get(1).id;
        String title = activity.maps.get(1).title;
        // Cancel runs first, so the stored title is still the original when the dialog opens the
        // second time. The input must be prefilled with that title on both passes.
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            contextItem(1, 1);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText input = (EditText) shadowOf(dialog).getView();
            assertEquals(title, input.getText().toString());
            input.setText("Old town");
            dialog.getButton(button).performClick();
            // Idling lets the dialog's dismissal run before isShowing is checked.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // NEGATIVE must leave TITLE unchanged, and POSITIVE must store Old town.
            assertEquals(button == AlertDialog.BUTTON_NEGATIVE ? title : "Old town", value(activity, "TITLE", id));
        }
        // The in-memory list must also show the new title, which RenameMapListener brings about
        // through loadMaps.
        assertEquals("Old town", activity.maps.get(1).title);
    }

    @Test
    public void deleteRemovesTheRecordAndTheRow() {
        int id = activity.maps.get(0).id;
        // Item 0 is Delete. With two bundled maps, only one row remains afterwards, so position 1
        // must no longer have a view.
        contextItem(0, 0);
        assertNull(value(activity, "TITLE", id));
        assertNull(row(activity, 1));
    }

    @Test
    public void shareMenuOpensAChooser() {
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent, which is read back through EXTRA_INTENT.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void groupMenuOpensTheGroupPage() {
        shadowOf(activity).clickMenuItem(R.id.nav_group);
        Intent intent = nextStarted();
        assertEquals(activity.getString(R.string.fb_url), intent.getStringExtra("WEBURL"));
        // Building GenericWebView from the captured intent checks that the page really loads
        // fb_url. The WebView is read as the only child of the content frame.
        GenericWebView page = Robolectric.buildActivity(GenericWebView.class, intent).setup().get();
        WebView webView = (WebView) page.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(activity.getString(R.string.fb_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void urlExtraOpensThePage() {
        // A url extra at launch must open GenericWebView once. After the started intents are
        // cleared, a pause and resume must start nothing, so the extra is not acted on again when
        // the activity resumes.
        Intent launch = new Intent().putExtra("url", "https://example.com/news");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        activity = controller.get();
        Intent intent = nextStarted();
        assertEquals(GenericWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/news", intent.getStringExtra("WEBURL"));
        shadowOf(activity).clearNextStartedActivities();
        controller.pause().resume();
        assertNull(nextStarted());
    }

    @Test
    public void drawerItemsActAsTheMenu() {
        ((NavigationView) activity.findViewById(R.id.nav)).getMenu().performIdentifierAction(R.id.menu_share, 0);
        assertEquals(Intent.ACTION_CHOOSER, nextStarted().getAction());
    }

    @Test
    public void notificationPermissionIsAskedAndAnswered() {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The permission request is made during setup, so it is already recorded when the test
        // reads it.
        assertEquals(android.Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        // Standard output is swapped for a buffer to capture the callback's println. It is
        // restored before the assertion so later output is unaffected. A grant result of 0 is
        // PackageManager.PERMISSION_GRANTED and arrives as true.
        System.setOut(new PrintStream(out));
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{0});
        System.setOut(stdout);
        assertTrue(out.toString().contains("cww notification permission true"));
    }

    @Test
    public void adsStartOnceAfterConsent() {
        assertTrue(activity.adsInitialized.get());
        AdView banner = activity.findViewById(R.id.adBanner);
        Object request = banner.request;
        assertNotNull(request);
        // Calling initAds again must keep the banner's very same request object, which shows that
        // ads start only once.
        activity.initAds();
        assertSame(request, banner.request);
        // The resumed MainActivity must be the activity AppOpenManager recorded last.
        assertSame(activity, AppOpenManager.currentActivity);
    }
}
