package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import ads.AppOpenManager;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.Util.GenericWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View row(MainActivity activity, int index) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.mapList.getLayoutManager().findViewByPosition(index);
    }

    /** Long-presses a row and picks a context menu item. */
    static void contextItem(MainActivity activity, int index, int itemId) {
        assertTrue(row(activity, index).performLongClick());
        activity.onContextItemSelected(new RoboMenuItem(itemId));
    }

    @Test
    public void startShowsSavedMapsMostRecentFirst() {
        MainActivity activity = start();
        assertNotNull(activity.getSupportActionBar());
        assertNotNull(activity.drawerToggle);
        assertEquals(2, ((NavigationView) activity.findViewById(R.id.nav)).getMenu().size());
        assertEquals(2, activity.mapList.getAdapter().getItemCount());
        assertEquals("atraveldata.jpg", activity.maps.get(0).icon);
        TestMaps.exec(activity, "UPDATE maintable SET DATETIMEINT = DATETIMEINT + 10 WHERE TITLE = 'Palma metro map'");
        activity.loadMaps();
        assertEquals("Palma metro map", activity.maps.get(0).title);
        assertEquals("Palma metro map", TestMaps.text(row(activity, 0), R.id.mapTitle));
    }

    @Test
    public void tappingAMapOpensTheViewerWithItsId() {
        MainActivity activity = start();
        row(activity, 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.maps.get(1).id, intent.getIntExtra("_id", 0));
    }

    @Test
    public void renameSavesOnYesAndNotOnCancel() {
        MainActivity activity = start();
        int id = activity.maps.get(1).id;
        contextItem(activity, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        assertEquals(activity.maps.get(1).title, input.getText().toString());
        input.setText("Old town");
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNotEquals("Old town", TestMaps.value(activity, "TITLE", id));

        contextItem(activity, 1, 1);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("Old town");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Old town", TestMaps.value(activity, "TITLE", id));
        assertTrue(activity.maps.stream().anyMatch(m -> m.title.equals("Old town")));
    }

    @Test
    public void deleteRemovesTheRecordAndTheRow() {
        MainActivity activity = start();
        int id = activity.maps.get(0).id;
        contextItem(activity, 0, 0);
        assertNull(TestMaps.value(activity, "TITLE", id));
        assertEquals(1, activity.maps.size());
        assertNotEquals(id, activity.maps.get(0).id);
    }

    @Test
    public void shareMenuOpensAChooser() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.menu_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
    }

    @Test
    public void groupMenuOpensTheGroupPage() {
        MainActivity activity = start();
        shadowOf(activity).clickMenuItem(R.id.nav_group);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.fb_url), intent.getStringExtra("WEBURL"));

        GenericWebView page = Robolectric.buildActivity(GenericWebView.class, intent).setup().get();
        View webView = page.<android.view.ViewGroup>findViewById(android.R.id.content).getChildAt(0);
        assertEquals(activity.getString(R.string.fb_url), shadowOf((android.webkit.WebView) webView).getLastLoadedUrl());
    }

    @Test
    public void urlExtraOpensThePage() {
        Intent launch = new Intent().putExtra("url", "https://example.com/news");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericWebView.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://example.com/news", intent.getStringExtra("WEBURL"));
    }

    @Test
    public void drawerItemsActAsTheMenu() {
        MainActivity activity = start();
        NavigationView nav = activity.findViewById(R.id.nav);
        nav.getMenu().performIdentifierAction(R.id.nav_group, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.fb_url), shadowOf(activity).getNextStartedActivity().getStringExtra("WEBURL"));
    }

    @Test
    public void notificationPermissionIsAskedAndAnswered() {
        MainActivity activity = start();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, request.requestedPermissions);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream stdout = System.out;
        System.setOut(new PrintStream(out));
        try {
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[]{PackageManager.PERMISSION_GRANTED});
        } finally {
            System.setOut(stdout);
        }
        assertTrue(out.toString().contains("cww notification permission true"));
    }

    @Test
    public void adsStartOnceAfterConsent() {
        MainActivity activity = start();
        assertTrue(activity.adsInitialized.get());
        AdView banner = activity.findViewById(R.id.adBanner);
        Object request = banner.request;
        assertNotNull(request);
        activity.initAds();
        assertSame(request, banner.request);
        assertSame(activity, AppOpenManager.currentActivity);
    }
}
