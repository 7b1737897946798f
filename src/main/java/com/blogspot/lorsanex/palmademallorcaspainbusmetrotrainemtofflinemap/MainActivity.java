/*
 * Home screen that lists saved maps from the SQLite table maintable and handles the navigation
 * drawer, the options menu, sharing, the notification permission and ads gated by consent.
 * onCreate sets the static packageName, which the other activities use to build paths under
 * Downloads. It then requests consent, wires the drawer and the list, and calls loadMaps. The maps
 * list is shared with mapAdapter. loadMaps clears and refills it, then attaches the adapter again,
 * and it runs from onCreate, onResume and after every context-menu action. The context-menu
 * actions pick their row through mapAdapter.position.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import actions.MainClickListener;

import ads.AppOpenManager;

import callbacks.RequestResultCallbacks;

import androidx.core.content.ContextCompat;

import androidx.appcompat.app.ActionBarDrawerToggle;

import database.MapDatabaseHelper;

import listeners.AdsInitListener;
import listeners.RenameMapListener;

import mapitems.MapItem;
import mapitems.MapListAdapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap.Util.GenericWebView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.material.navigation.NavigationView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import o2.D_2;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Static so AddNewMap and MapViewActivity can read it to build Downloads/<packageName> paths.
     * It holds null until onCreate here has run.
     */
    public static String packageName;
    public Toolbar toolbar;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle drawerToggle;
    public RecyclerView mapList;
    public AdView adView; // Instance of AdView
    /**
     * initAds can be reached both from the consent callback and directly from onCreate, so this
     * flag keeps it to one run.
     */
    public final AtomicBoolean adsInitialized = new AtomicBoolean(false);
    public ConsentInformation consentManager;


    // Launcher for the notification permission request
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new RequestResultCallbacks(3));


    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        packageName = getApplicationContext().getPackageName();

        // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older devices
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    permissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS);
                } else {

                    // You can directly ask for the permission.
                    // The registered ActivityResultCallback gets the result of this request.
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);

                }
            }
        }


        // Banner ad view
        adView = findViewById(R.id.adBanner);

        final ConsentInformation consentManager =
                UserMessagingPlatform.getConsentInformation(this);

        this.consentManager = consentManager;
        // The update runs asynchronously. On success, ads start only if consent now allows them,
        // and errors are dropped.
        consentManager.requestConsentInfoUpdate(
                this,
                new ConsentRequestParameters.Builder().build(),
                () ->
                {
                    // The consent information has been updated.
                    if (this.consentManager.canRequestAds()) {
                        initAds();
                    }
                },
                formError -> {
                    // Errors are ignored.
                });

        // canRequestAds can already be true from consent stored in an earlier session, so ads can
        // start without waiting for the asynchronous update above.
        if (this.consentManager.canRequestAds()) {
            initAds();
        }

        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if(getSupportActionBar()!=null)
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        drawerLayout = (DrawerLayout)findViewById(R.id.drawer);
        // The toggle links the drawer to the toolbar's home icon, and syncState makes the icon
        // match the drawer's current open or closed state.
        drawerToggle = new ActionBarDrawerToggle(this,drawerLayout,toolbar,R.string.drawer_open,R.string.drawer_close);
        drawerLayout.addDrawerListener(drawerToggle);
        drawerToggle.syncState();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


//        listener for navigation
        NavigationView navigationView = (NavigationView)findViewById(R.id.nav);
        // Drawer item taps arrive in onNavigationItemSelected.
        navigationView.setNavigationItemSelectedListener(this);

        CardView addCart = (CardView)findViewById(R.id.addMapBtn);

        addCart.setOnClickListener(new MainClickListener(this,2));

        // Recycler setup
        mapList = (RecyclerView)findViewById(R.id.mapListView);
        mapList.setLayoutManager(new LinearLayoutManager(this));
        mapList.setItemAnimator(new DefaultItemAnimator());
        // Long-pressing a row opens a context menu, and the choice is handled in
        // onContextItemSelected.
        registerForContextMenu(mapList);

        mapAdapter = new MapListAdapter();
        mapAdapter.context = this;
        // Same list reference as maps, so loadMaps refreshes what the adapter shows.
        mapAdapter.items = maps;
        (mapAdapter.databaseHelper = new L1_2(this, 8)).K();

        // Needs mapList and mapAdapter already set, because loadMaps attaches the adapter to the
        // list.
        loadMaps();
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item){
        // The row index is read from the adapter's position field and used directly as an index
        // into maps.
        final int position = mapAdapter.position;

        MapDatabaseHelper helper = new MapDatabaseHelper(this);
        SQLiteDatabase db = null;
        try {

            db = helper.getWritableDatabase();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Item id 0 deletes the map's row and id 1 opens a rename dialog. Any other id only
        // triggers the reload below.
        switch (item.getItemId()){
            case 0:
                System.out.println("tran 0 " + position);

                // The where clause is built from the integer id. For example, id 7 gives "_id=7".
                db.delete("maintable", "_id=" + maps.get(position).id, null);

                break;
            case 1:
                System.out.println("tran 1 " + position);
                // setup the alert builder
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(this);
                builder.setTitle("Change your map name");
                builder.setMessage("Edit your map name ");

                // add a text input field
                final EditText input = new EditText(this);
                input.setText(maps.get(position).title);
                builder.setView(input);

                // add a "yes" button to confirm the new name
                builder.setPositiveButton("Yes", new RenameMapListener(this, input, position));

                // add a "no" button to cancel the update
                builder.setNegativeButton("Cancel", (dialog, which) -> {
                    // cancel the update
                    dialog.cancel();
                });

                // show the dialog
                builder.create().show();

                break;
        }

        try {

            // Closed after the switch. The rename dialog does not use this database object.
            helper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        mapAdapter.notifyDataSetChanged();
        // The list is rebuilt from the database after any context action, so a deleted row
        // disappears right away.
        loadMaps();
        return super.onContextItemSelected(item);
    }

    // the drawer shows the main menu's items
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        // Drawer items are handled by onOptionsItemSelected, so the drawer and the toolbar menu
        // share one switch.
        drawerLayout.closeDrawers();
        return onOptionsItemSelected(item);
    }

//main option menu
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main,menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.

        switch (item.getItemId()){
            case R.id.menu_share:
                // A plain-text ACTION_SEND intent carrying a subject and a store link, wrapped in
                // a chooser so the user picks the app that sends it.
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                sendIntent.putExtra("android.intent.extra.SUBJECT", "App I want to share");
                sendIntent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap\n");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share to");
                startActivity(shareIntent);
                System.out.println("cww share menu");
                return true;

            case R.id.nav_group:

            // Opens the address from a string resource inside GenericWebView.
            openWebPage(getResources().getString(R.string.fb_url));

            System.out.println("cww relation group");
            return true;
            default:

                // Other ids, such as the toolbar's home button, go to the superclass.
                return super.onOptionsItemSelected(item);

        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // AppOpenManager is told about every resume of this activity.
        AppOpenManager.onActivityResumed(this);

        // Reloaded on every return to this screen, so a map opened in MapViewActivity, which
        // rewrites its DATETIMEINT, moves to the top.
        loadMaps();
        String url = "";
        try {
            // getExtras returns null when the intent has no extras. The resulting
            // NullPointerException falls into the catch below and only prints a message.
            url = getIntent().getExtras().getString("url");
            if (url != null) {
                openWebPage(url);
                // Removing the extra stops the next resume from opening the same page again.
                getIntent().removeExtra("url");
            }
        } catch (Exception e) {
            System.out.println("cww error");
        }
    }

    public final void openWebPage(String url) {
        Intent i = new Intent(getApplicationContext(), GenericWebView.class);
        // GenericWebView receives the address as WEBURL and the number 1 as WEBURLTYPE.
        i.putExtra("WEBURL", url);
        i.putExtra("WEBURLTYPE", 1);
        startActivity(i);
    }

    public final void initAds() {
        // Check if ads are already initialized
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.a(this, new AdsInitListener());


        // Start loading the ad
        D_2 adRequestBuilder = new D_2();
        r1.e_2 adRequest = new r1.e_2(adRequestBuilder);
        adView.a(adRequest);
    }

    public final ArrayList<MapItem> maps = new ArrayList<>();

    public MapListAdapter mapAdapter;


    /**
     * Rebuilds maps from maintable, ordered by DATETIMEINT descending, and attaches the adapter
     * again. It runs from onCreate, onResume and after each context-menu action.
     */
    public final void loadMaps(){



        maps.clear();

        MapDatabaseHelper helper = new MapDatabaseHelper(this);
        SQLiteDatabase db = null;
        try {

            db = helper.getWritableDatabase();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Rows with the highest DATETIMEINT come first. MapViewActivity writes the current time in
        // seconds there when a map is opened, so the most recently viewed map leads the list.
        Cursor cursor = db.query("maintable",
                new String[]{"_id","FILE_NAME", "TITLE","MAPICON","COLORID"}, null, null,
                null, null, "DATETIMEINT DESC");

        while ((cursor).moveToNext()) {
            int getFileID = (cursor).getInt((cursor).getColumnIndex("_id"));
            String getFileName = (cursor).getString((cursor).getColumnIndex("FILE_NAME"));
            String getTitle = (cursor).getString((cursor).getColumnIndex("TITLE"));
            String getIcon = (cursor).getString((cursor).getColumnIndex("MAPICON"));
            // A null or empty MAPICON falls back to the bundled default image name.
            if(getIcon==null||getIcon.isEmpty()){
                getIcon = "atraveldata.jpg";
            }
            // Math.random() times 0xFFFFFF, cast to int, gives 0 to 0xFFFFFE, and the OR sets the
            // alpha byte to fully opaque. For example, 0x3366CC becomes 0xFF3366CC. The colour is
            // not stored, so it changes on every reload.
            int getColor = (int)(Math.random() * 0xFFFFFF) | 0xFF000000;

            MapItem maplist = new MapItem();
            maplist.id = getFileID;
            maplist.title = getTitle;
            maplist.icon = getIcon;
            maplist.color = getColor;

            maps.add(maplist);
        }
        cursor.close();
        // Attaching the adapter again rebinds every row from the refilled list.
        mapList.setAdapter(mapAdapter);

        try {

            helper.close();
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }


}
