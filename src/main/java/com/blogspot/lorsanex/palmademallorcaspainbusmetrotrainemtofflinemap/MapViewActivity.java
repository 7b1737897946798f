/*
 * Opens one saved map chosen by its _id. It first stamps the row's DATETIMEINT with the current
 * time, then reads the row's FILE_NAME. A PDF is shown in a PDFView, from the app's assets or else
 * from Downloads/<packageName>, and any other file is shown in a WebView through loadHtmlPage. The
 * activity is the PDF viewer's load, page-change and page-error listener, so it can show the
 * current page in the title. A bottom sheet holds a note loaded from the NOTE column and watched
 * by NoteTextWatcher. If a PDF is found in neither place, a dialog offers to remove the record.
 */
package com.blogspot.lorsanex.palmademallorcaspainbusmetrotrainemtofflinemap;

import com.github.barteksc.pdfviewer.source.FileSource;

import com.github.barteksc.pdfviewer.source.AssetSource;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;

import ads.AppOpenManager;

import handlers.DialogClickListener;

import listeners.BottomSheetStateCallback;
import listeners.MapViewClickListener;
import listeners.MissingFileConfirmListener;
import listeners.NoteTextWatcher;
import listeners.PageChromeClient;
import listeners.PageWebViewClient;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.internal.measurement.L1_2;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

import o2.D_2;

public class MapViewActivity extends AppCompatActivity implements OnLoadCompleteListener, OnPageChangeListener, OnPageErrorListener {

    public PDFView pdfView;
    public L1_2 databaseHelper;
    public LinearLayout bottomSheetView;
    public BottomSheetBehavior bottomSheetBehavior;
    public ImageView expandIcon;
    public MaterialTextView titleView;
    /**
     * Taken from the intent's "_id" extra, and 0 when the extra is absent.
     */
    public int mapId;
    public TextView statusText;
    public final Integer defaultPage = 0;
    public TextInputLayout noteLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);

        // Get the FILE_ID from the intent and use it to determine which file to display
        Intent intent = getIntent();
        mapId = intent.getIntExtra("_id", 0);

        (databaseHelper = new L1_2(this, 8)).K();
        try {
            ContentValues values = new ContentValues();
            // Seconds since the epoch. MainActivity sorts by this column in descending order, so
            // opening a map moves it to the top of the home list.
            values.put("DATETIMEINT", System.currentTimeMillis() / 1000);

            ((SQLiteDatabase) databaseHelper.w).update("maintable", values, "_id=" + mapId, null);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }

        // Query the database to retrieve the corresponding file name
        String fileName = "";
        Cursor cursor = ((SQLiteDatabase) databaseHelper.w).query("maintable",
                new String[]{"FILE_NAME"},
                "_id=" + mapId, null,
                null, null, null);

        int counter = cursor.getCount();
        // A file name is read only when exactly one row matches. No match leaves fileName empty,
        // which then takes the HTML path because it has no dot.
        if (counter == 1) {
            cursor.moveToFirst();

            String getDbName = cursor.getString(cursor.getColumnIndexOrThrow("FILE_NAME"));
            fileName = getDbName;
        }
        cursor.close();


        int getLastDotPosition = fileName.lastIndexOf('.');
        // A dot at index 0, as in ".pdf", or no dot at all skips the extension check and loads the
        // file as HTML. For example, route.pdf has its last dot at index 5, which gives the
        // extension "pdf", and the comparison also accepts "PDF".
        if (getLastDotPosition > 0) {
            String extension = fileName.substring(getLastDotPosition + 1);
            System.out.println(extension + "tran");
            if (extension.equalsIgnoreCase("pdf")) {
                pdfView = (PDFView) findViewById(R.id.pdfView);
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pdfView.getLayoutParams();
                // A weight of 1 lets the PDF view take the free space in its LinearLayout.
                // loadHtmlPage does the same for the WebView, so each path expands only the view
                // it uses.
                layoutParams.weight = 1.0f;

                File pdfFile = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS),
                        MainActivity.packageName + "/" + fileName);

                // -1 means no source was found, 0 means assets and 1 means the Downloads file.
                // Assets are checked first, so an asset with the same name wins over a downloaded
                // file.
                long resultFile = -1;
                try {

                    // Get the list of files in the assets directory
                    String[] files = getResources().getAssets().list("");

                    if (Arrays.asList(files).contains(fileName)) {
                        // The file exists in the assets directory
                        resultFile = 0;
                    } else {
                        // The file does not exist in the assets directory
                        // Check if the file exists in the external storage directory
                        if (pdfFile.exists()) {
                            resultFile = 1;
                        } else {
                            // resultFile stays -1 here, so nothing is loaded and only the dialog
                            // appears. An IOException from listing the assets also leaves it at
                            // -1.
                            showMissingFileDialog(mapId);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (resultFile == 0) {
                    pdfView.setBackgroundColor(Color.WHITE);
                    AssetSource onTapListener;
                    onTapListener = new AssetSource(fileName);

                    // Configure and load the document from the assets
                    PDFView.Configurator configurator = pdfView.fromSource(onTapListener);
                    configurator.defaultPage(defaultPage);
                    configurator.onPageChange(this);
                    configurator.enableAnnotationRendering(true);
                    configurator.onLoad(this);
                    configurator.scrollHandle(new DefaultScrollHandle(this));
                    configurator.spacing(100);
                    configurator.onPageError(this);
                    configurator.load();
                } else if (resultFile == 1) {
                    pdfView.setBackgroundColor(Color.WHITE);
                    FileSource onTapListener;
                    onTapListener = new FileSource(pdfFile);

                    // Configure and load the document from the downloaded file
                    PDFView.Configurator configurator = pdfView.fromSource(onTapListener);
                    configurator.defaultPage(defaultPage);
                    configurator.onPageChange(this);
                    configurator.enableAnnotationRendering(true);
                    configurator.onLoad(this);
                    configurator.scrollHandle(new DefaultScrollHandle(this));
                    configurator.spacing(100);
                    configurator.onPageError(this);
                    configurator.load();
                }

            } else {
                try {
                    // Any extension other than pdf is handed to the WebView.
                    loadHtmlPage(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else {
            try {
                loadHtmlPage(fileName);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        AdView adView = (AdView) findViewById(R.id.adBanner);

        // Start loading the ad
        D_2 adRequestBuilder = new D_2();
        r1.e_2 adRequest = new r1.e_2(adRequestBuilder);
        adView.a(adRequest);

        if(getSupportActionBar()!=null)
            getSupportActionBar().hide();


        ImageButton btnBack = findViewById(R.id.btnBack);

        // The back button and the bottom sheet each get a MapViewClickListener with this activity
        // and their own integer, 0 and 1.
        btnBack.setOnClickListener(new MapViewClickListener(this,0));

        bottomSheetView = findViewById(R.id.bottomSheet);

        // Initialize the BottomSheetBehavior
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetView);
        expandIcon = findViewById(R.id.expand_icon_id);


        bottomSheetView.setOnClickListener(new MapViewClickListener(this,1));
        // Set the BottomSheetCallback, registering it only once
        BottomSheetBehavior bottomBehavior = bottomSheetBehavior;
        BottomSheetStateCallback sheetCallback = new BottomSheetStateCallback(this,1);
        bottomBehavior.addBottomSheetCallback(sheetCallback);

        titleView = findViewById(R.id.titletext);

        //init input edit (Note
        noteLayout = (TextInputLayout) findViewById(R.id.noteLay);

        //load saved note from local
        String note = "";
        // The cursor variable is reused to read the NOTE column of the same row. As with the file
        // name, the note is read only when exactly one row matches.
        cursor = ((SQLiteDatabase) databaseHelper.w).query("maintable",
                new String[]{"NOTE"},
                "_id=" + mapId, null,
                null, null, null);

        counter = cursor.getCount();
        if (counter == 1) {
            cursor.moveToFirst();

            String getDbNote = cursor.getString(cursor.getColumnIndexOrThrow("NOTE"));

            note
                    = getDbNote;
        }
        cursor.close();

        // The text is set before the watcher is attached on the next line, so filling in the saved
        // note does not trigger NoteTextWatcher.
        noteLayout.getEditText().setText(note);

        // add text changed listener to the edit text
        noteLayout.getEditText().addTextChangedListener(new NoteTextWatcher(this));


    }

    @Override
    public final void onResume() {
        super.onResume();
        AppOpenManager.onActivityResumed(this);
    }

    @Override
    public final void onPageChanged(int page, int pageCount) {
        // page is zero-based, so the first page of 12 shows "1 / 12".
        titleView.setText((page + 1) + " / " + pageCount);
    }

    @Override
    public final void loadComplete(int nbPages) {
        System.out.println(nbPages + " pages loaded");
    }

    @Override
    public final void onPageError(int page, Throwable t) {
        System.out.println("Cannot load page " + page);
    }

    // Define a method to show the AlertDialog
    public final void showMissingFileDialog(int mapID) {

        final int errorID = mapID;
        // setup the alert builder
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this);
        builder.setTitle("Your file not exist");
        builder.setMessage("File in download folder was deleted. We'll remove this record?");

        // add a "yes" button to confirm
        builder.setPositiveButton("Yes", new MissingFileConfirmListener(this, errorID));

        // add a "no" button
        builder.setNegativeButton("Cancel", new DialogClickListener(4));

        // show the dialog
        builder.create().show();

    }

    /**
     * Loads a file into the WebView by name, first from the app's assets and otherwise from
     * Downloads/<packageName>.
     */
    public final void loadHtmlPage(String inputId) throws IOException {

        String fileName = "file:///android_asset/" + inputId;

        WebView mWebview = findViewById(R.id.map_webView);


        // Get the list of files in the assets directory
        String[] files = getResources().getAssets().list("");

        // Files outside the assets directory are loaded from the download folder
        if (!Arrays.asList(files).contains(inputId)) {
            fileName = Uri.fromFile(new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS), MainActivity.packageName + "/" + inputId)).toString();
            mWebview.getSettings().setAllowFileAccess(true);
        }

        // statusText is assigned only on this HTML path. When a PDF is shown, it stays null.
        statusText = (TextView) findViewById(R.id.status_text);

        // Mode 1 here, while AddNewMap builds the same client classes with mode 0.
        mWebview.setWebViewClient(new PageWebViewClient(this, 1));
        mWebview.setWebChromeClient(new PageChromeClient(this, 1));

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mWebview.getLayoutParams();
        layoutParams.weight = 1.0f;

        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.loadUrl(fileName);
    }
}
