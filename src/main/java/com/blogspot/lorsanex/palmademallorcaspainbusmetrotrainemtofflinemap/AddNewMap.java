/*
 * Shows a web page in an embedded WebView and, in a bottom sheet, lists the files already in the
 * app's folder under the public Downloads directory. onCreate sets up the ad banner, the list, the
 * bottom sheet, the WebView and its clients, and the click listeners. It hands the WebView a
 * MapDownloadListener for downloads. loadFiles refills randomLogList, which is the same list
 * object the adapter holds, and attaches the adapter again. The download-complete receiver is
 * unregistered in onPause and registered again in onResume, so those two calls must stay paired.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import filelist.FileItem;
import filelist.FileListAdapter;

import handlers.DownloadCompleteReceiver;

import listeners.AddNewMapClickListener;
import listeners.AdsInitListener;
import listeners.BottomSheetStateCallback;
import listeners.FileSortKey;
import listeners.MapDownloadListener;
import listeners.PageChromeClient;
import listeners.PageWebViewClient;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import androidx.recyclerview.widget.DefaultItemAnimator;

import o2.D_2;

public class AddNewMap extends AppCompatActivity {
    public AdView adView; // Instance of AdView
    public WebView wb;
    public ImageView btnPrevious, btnNext;
    public String url;
    public RecyclerView recyclerView;
    public LinearLayout bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView expandIcon;
    public TextView statusText;
    /**
     * Final so the reference given to tranAdapter.items in onCreate stays the one loadFiles clears
     * and refills; replacing the list would leave the adapter showing the old one.
     */
    public final ArrayList<FileItem> randomLogList = new ArrayList<>();
    public L1_2 databaseHelper;
    public FileListAdapter tranAdapter;
    public DownloadCompleteReceiver onComplete;
    public long downloadId;

    public static final int REQUEST_CODE =0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_map);

        // Initialize Google Mobile Ads SDK
        MobileAds.a(this, new AdsInitListener());

        // Banner ad view
        adView = findViewById(R.id.adBanner);

        // Create an ad request
        D_2 adRequestBuilder = new D_2();
        r1.e_2 adRequest = new r1.e_2(adRequestBuilder);


        // Start loading the ad
        adView.a(adRequest);

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();


        // Recycler setup

        recyclerView = findViewById(R.id.tranListView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // The adapter gets this list reference rather than a copy, so later changes made by
        // loadFiles reach it without passing the list again.
        tranAdapter = new FileListAdapter();
        tranAdapter.context = this;
        tranAdapter.items = randomLogList;
        (tranAdapter.databaseHelper = new L1_2(this, 8)).K();

        // Must run after recyclerView and tranAdapter are set, because loadFiles attaches
        // tranAdapter to recyclerView.
        loadFiles();

        bottomSheetView = findViewById(R.id.bottomSheet);

        // Initialize the BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        expandIcon = findViewById(R.id.expand_icon_id);


        // Each AddNewMapClickListener gets this activity and a distinct integer, 0 to 4 across
        // this method, so one class serves the sheet and all four buttons.
        bottomSheetView.setOnClickListener(new AddNewMapClickListener(this,2));
        // Set the BottomSheetCallback, registering it only once
        BottomSheetBehavior bottomBehavior = bottomSheetBehavior;
        BottomSheetStateCallback sheetCallback = new BottomSheetStateCallback(this,0);
        // Registered once in onCreate; addBottomSheetCallback adds to a list, so registering the
        // same kind of callback again would run it twice for each state change.
        bottomBehavior.addBottomSheetCallback(sheetCallback);

        // Get a reference to the application context
        Context applicationContext = this.getApplicationContext();

        (databaseHelper = new L1_2(applicationContext, 8)).K();

        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        onComplete = new DownloadCompleteReceiver(AddNewMap.this,4);

        statusText = (TextView) findViewById(R.id.status_text);

        // The first page comes from a string resource, not from the launching intent.
        url = getApplicationContext().getResources().getString(R.string.loremipsumenglish);

        wb = (WebView)findViewById(R.id.webView);

        // Mode 0 is passed here, while MapViewActivity builds the same client classes with mode 1.
        wb.setWebViewClient(new PageWebViewClient(this,0));
        wb.setWebChromeClient(new PageChromeClient(this,0));

        wb.getSettings().setLoadsImagesAutomatically(true);
        // JavaScript and DOM storage are enabled so pages that rely on scripts and web storage
        // work inside the WebView.
        wb.getSettings().setJavaScriptEnabled(true);
        wb.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // Pinch zoom stays available while the next line hides the on-screen zoom buttons.
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setDisplayZoomControls(false);
        wb.getSettings().setDomStorageEnabled(true);
        // Long-pressing the WebView opens a context menu for this activity.
        registerForContextMenu(wb);
        wb.loadUrl(url);
        wb.setDownloadListener(new MapDownloadListener(this));




        btnPrevious = (ImageView)findViewById(R.id.previous);
        btnNext = (ImageView)findViewById(R.id.next);

        btnPrevious.setOnClickListener(new AddNewMapClickListener(this,3));

        btnNext.setOnClickListener(new AddNewMapClickListener(this,4));

        ImageView  printBtn = (ImageView)findViewById(R.id.print);

        printBtn.setOnClickListener(new AddNewMapClickListener(this,0));

        TextView load = (TextView)findViewById(R.id.btn_load);

        load.setOnClickListener(new AddNewMapClickListener(this,1));

    }

    @Override public final void onPause() {
        super.onPause();
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // depends on the matching registration in onResume.
        unregisterReceiver(onComplete);
    }

    @Override
    public final void onResume() {
        super.onResume();
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    /**
     * Lists the files in Downloads/<packageName>, sorts them, and turns each one into a FileItem.
     * If the folder is missing or empty, listFiles returns null or an empty array, the list stays
     * cleared, and the adapter is not attached again.
     */
    public final void loadFiles() {

        randomLogList.clear();


        // Depends on MainActivity.onCreate having already set the static packageName earlier in
        // the process.
        String packPath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString()+"/"+MainActivity.packageName;

        String tranPath = packPath;
        System.out.println(tranPath + "tranPath");
        File folder = new File(tranPath);


        // Use a for loop to access each file object
        File[] fileArray = folder.listFiles();
        if (fileArray != null && fileArray.length > 0) {


            // Comparator.comparingLong and reversed need API 24 (N). On older versions the files
            // keep whatever order listFiles returns.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Sort the array in reverse order of the file key
                Arrays.sort(fileArray, Comparator.comparingLong(new FileSortKey()).reversed());
            }


            for (int i = 0; i < fileArray.length; i++) {
                System.out.println(fileArray[i].getName() + "tranName" + i);
                // Get the file name
                String nameInItemArray = fileArray[i].getName();

                // Get the file name again for the title
                String titleInItemArray = fileArray[i].getName();


                // Create an instance of the list item class
                FileItem listModel = new FileItem();
                // Set the file information to the listModel object
                listModel.name = nameInItemArray;
                // Name and title both hold the bare file name. For example, route.pdf gives name
                // route.pdf and title route.pdf.
                listModel.title = titleInItemArray;


                // Add the listModel object to the randomLogList
                randomLogList.add(listModel);
            }
            // Set the adapter of the recyclerView
            recyclerView.setAdapter(tranAdapter);

        }

    }


}
