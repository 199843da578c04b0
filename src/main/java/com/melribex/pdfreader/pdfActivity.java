/*
 * Shows a PDF in a PDFView, choosing the source in onCreate from the intent. The source is a
 * "storage" content URI, a URI opened with ACTION_VIEW, the "main" file list at a position, or
 * otherwise a second file list at a position. Every route sets the viewer up with the current
 * passWord and pageNo. It makes this activity the page-change listener, which keeps pageNo and the
 * subtitle current, and the load listener, which logs the bookmark tree. Password errors lead to
 * the static dialog builders, whose helper listeners all receive this activity. pageNo and
 * passWord are saved in instance state so a recreated activity reopens on the same page with the
 * same password.
 */
package com.melribex.pdfreader;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.reader.helpers.ListPasswordCancelListener;
import app.reader.helpers.ListPasswordSubmitListener;
import app.reader.helpers.UriPasswordSubmitListener;
import app.reader.helpers.StorageErrorListener;
import app.reader.helpers.UriErrorListener;
import app.reader.helpers.ListErrorListener;
import app.reader.helpers.ListPasswordTextWatcher;
import app.reader.helpers.UriPasswordTextWatcher;
import app.reader.helpers.UriPasswordCancelListener;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfPasswordException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class pdfActivity extends AppCompatActivity implements OnPageChangeListener, OnLoadCompleteListener {
    public PDFView pdfView;
    public Uri uri;
    public Uri viewUri;
    public String pdf;
    /**
     * Zero-based page index; written by onPageChanged, saved and restored, and passed to
     * defaultPage on every load.
     */
    public Integer pageNo = 0;
    public String TAG = "PdfActivity";
    /**
     * Index into pdfFiles for the "main" route, while position indexes passPDF for the other list
     * route; both stay -1 when the intent has no "position" extra.
     */
    public int pos = -1;
    public int position = -1;
    public String currentFileName, fileName;
    public ArrayList<File> pdfFiles = new ArrayList<>();
    public ArrayList<File> passPDF = new ArrayList<>();
    /**
     * Passed to every configurator; it starts empty and is restored from saved state.
     */
    public String passWord = "";
    public Toolbar toolbar;
    public TextView goToTitle;
    /**
     * Set in onCreate; every dialog below is built from it, so none may open before onCreate runs.
     */
    public Context context;
    public InterstitialAd interstitialAd;

    /**
     * Builds a password prompt from the go-to layout: it retitles it, masks the input and hides
     * the error text on typing through UriPasswordTextWatcher. The click listeners are attached
     * after show(), and each receives the dialog so it can work with it.
     */
    public static void showPasswordDialogForUri(final pdfActivity crntActivity, final Uri path) {
        View promptsView = LayoutInflater.from(crntActivity.context).inflate(R.layout.activity_go_to_, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(crntActivity.context);
        alertDialogBuilder.setView(promptsView);
        crntActivity.goToTitle = promptsView.findViewById(R.id.title_go);
        crntActivity.goToTitle.setText(R.string.encrypt);
        final EditText etUserInput = promptsView.findViewById(R.id.edit);
        final TextView tvError = promptsView.findViewById(R.id.showError);
        final TextView cancel = promptsView.findViewById(R.id.txt_cancel);
        final TextView go = promptsView.findViewById(R.id.txt_ok);
        etUserInput.setHint("Enter Password");
        // The text class combined with the password variation shows dots in place of typed
        // characters.
        etUserInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etUserInput.setSelection(etUserInput.getText().length());
        etUserInput.addTextChangedListener(new UriPasswordTextWatcher(crntActivity, tvError));
        // Not cancelable, so back presses and taps outside do not dismiss it.
        alertDialogBuilder.setCancelable(false);
        // create alert dialog
        final AlertDialog dialog = alertDialogBuilder.create();
        // show it
        dialog.show();
        cancel.setOnClickListener(new UriPasswordCancelListener(crntActivity, dialog));

        // Only the OK listener gets the input field, error view and the URI passed in; cancel gets
        // just the activity and dialog.
        go.setOnClickListener(new UriPasswordSubmitListener(crntActivity, etUserInput, tvError, path, dialog));
    }


    /**
     * Same prompt as the URI version, but wired to the List helper classes and given the file list
     * and index in place of a URI.
     */
    public static void showPasswordDialogForList(final pdfActivity crntActivity, final ArrayList<File> pdfFiles, final int pos) {

        View promptsView = LayoutInflater.from(crntActivity.context).inflate(R.layout.activity_go_to_, null);


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(crntActivity.context);
        alertDialogBuilder.setView(promptsView);
        crntActivity.goToTitle = promptsView.findViewById(R.id.title_go);
        crntActivity.goToTitle.setText(R.string.encrypt);
        final EditText etUserInput = promptsView.findViewById(R.id.edit);
        final TextView tvError = promptsView.findViewById(R.id.showError);
        final TextView cancel = promptsView.findViewById(R.id.txt_cancel);
        final TextView go = promptsView.findViewById(R.id.txt_ok);
        etUserInput.setHint("Enter Password");
        etUserInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        etUserInput.setSelection(etUserInput.getText().length());
        etUserInput.addTextChangedListener(new ListPasswordTextWatcher(crntActivity, tvError));
        alertDialogBuilder.setCancelable(false);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.show();
        cancel.setOnClickListener(new ListPasswordCancelListener(crntActivity, dialog));
        go.setOnClickListener(new ListPasswordSubmitListener(crntActivity, etUserInput, tvError, pdfFiles, pos, dialog));
    }

    /**
     * Static entry point used from the interstitial's dismiss callback to run the back dispatch
     * once the ad is closed.
     */
    public static void finishAfterAd(pdfActivity activity) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }


    /**
     * Precondition: pos indexes pdfFiles. If it does not, the title step only shows a toast, and
     * the call below then throws to the caller.
     */
    public final void loadDocument() {

        try {
            // The title step sits in its own try, so a failing lookup or a missing action bar only
            // shows a toast before the viewer setup.
            currentFileName = pdfFiles.get(pos).getName();
            Objects.requireNonNull(getSupportActionBar()).setTitle(currentFileName);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
        // configure the viewer for the selected file; a password error opens the password dialog
        PDFView.Configurator configurator = pdfView.fromFile(pdfFiles.get(pos));
        configurator.onError(new OnErrorListener() {
            @Override
            public void onError(Throwable t) {
                // A password error reopens the same list entry in the password dialog; any other
                // load error is shown as a toast.
                if (t instanceof PdfPasswordException) {
                    showPasswordDialogForList(pdfActivity.this, pdfFiles, pos);
                } else {
                    Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Password and start page come from fields, so a restored page and password apply here
        // too.
        configurator.password(passWord);
        configurator.defaultPage(pageNo);
        configurator.enableSwipe(true);
        // Registering this activity keeps pageNo and the subtitle in step with scrolling; onLoad
        // below leads to the bookmark log.
        configurator.onPageChange(this);
        configurator.enableDoubletap(true);
        configurator.enableAnnotationRendering(true);
        configurator.onLoad(this);
        // Starts loading; load failures arrive through the onError callback set above.
        configurator.load();
    }


    /**
     * When an interstitial is loaded it is shown and leaving waits for its callbacks. Dismissal
     * sets MainActivity.showAdPrompt and then dispatches back, and a click finishes the activity
     * directly. With no loaded ad the back press is dispatched at once. Any exception in this path
     * is swallowed.
     */
    @Override
    public void onBackPressed() {


        try {
            if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                interstitialAd.show();
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        MainActivity.showAdPrompt = true;
                        finishAfterAd(pdfActivity.this);
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        finish();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });
            } else {
                getOnBackPressedDispatcher().onBackPressed();
            }
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);
        // The ad SDK is initialized before any InterstitialAd is created further down.
        AudienceNetworkAds.initialize(  this );
        context = this;

        // A recreated activity reads the page and password back before any load. For example,
        // rotating on the fifth page saves index 4, and the new load opens at index 4.
        if (null != savedInstanceState) {
            pageNo = savedInstanceState.getInt("current_page");
            passWord = savedInstanceState.getString("password");
        } else {
            // A first start passes -1 as the default page to whichever configurator runs.
            pageNo = -1;
        }
        toolbar = findViewById(R.id.toolbar);
        // Installing the toolbar as the action bar is what lets the getSupportActionBar calls
        // below return it.
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The navigation icon goes through onBackPressed, so the interstitial logic
                // applies there too.
                onBackPressed();
            }
        });
        pdfView = findViewById(R.id.pdfView);
        if (getIntent() != null) {
            pdf = getIntent().getStringExtra("pdf");
            String list = getIntent().getStringExtra("list");
            // TextUtils.isEmpty returns true for null, so this branch is taken exactly when the
            // pdf extra is non-null. Any value other than "storage", including "", returns and
            // leaves the viewer empty.
            if (pdf != null || !TextUtils.isEmpty(pdf)) {
                if (!pdf.equals("storage")) {
                    return;
                }
                // The URI string comes from the FileUri extra, and the title uses the provider's
                // display name.
                uri = Uri.parse(getIntent().getStringExtra("FileUri"));
                Objects.requireNonNull(getSupportActionBar()).setTitle(getFileNameFromUri(uri));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                getSupportActionBar().setDisplayShowHomeEnabled(true);
                PDFView.Configurator configurator = pdfView.fromUri(uri);
                configurator.onError(new StorageErrorListener(this));
                configurator.password(passWord);
                configurator.defaultPage(pageNo);
                configurator.enableSwipe(true);
                configurator.enableDoubletap(true);
                configurator.enableAnnotationRendering(true);
                configurator.onPageChange(this);
                configurator.onLoad(this);
                configurator.load();
                // An interstitial is created and loaded only on the storage and list routes; the
                // ACTION_VIEW route leaves it null, so back there skips the ad.
                interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                interstitialAd.loadAd();
            } else {
                // With no pdf extra, an ACTION_VIEW intent supplies the document as its data URI,
                // as when another app opens a PDF here.
                if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                    try {
                        viewUri = getIntent().getData();
                        Objects.requireNonNull(getSupportActionBar()).setTitle(getFileNameFromUri(viewUri));
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);
                        PDFView.Configurator configurator = pdfView.fromUri(viewUri);
                        configurator.onError(new UriErrorListener(this));
                        configurator.password(passWord);
                        configurator.defaultPage(pageNo);
                        configurator.enableSwipe(true);
                        configurator.enableDoubletap(true);
                        configurator.enableAnnotationRendering(true);
                        configurator.onPageChange(this);
                        configurator.onLoad(this);
                        configurator.load();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else if (list != null || !TextUtils.isEmpty(list)) {
                    if (!list.equals("main")) {
                        return;
                    }
                    // Without a "position" extra pos is -1, so loadDocument throws and the catch
                    // below shows the error.
                    pos = getIntent().getIntExtra("position", -1);
                    try {
                        // On a cast error pdfFiles keeps its empty list, so loadDocument then
                        // throws and the catch below shows a second toast.
                        pdfFiles = (ArrayList<File>) getIntent().getSerializableExtra("filelist");
                    } catch (ClassCastException e) {
                        Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                    }
                    try {
                        loadDocument();
                        // The ad is set up only if loadDocument returned without throwing.
                        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                        interstitialAd.loadAd();
                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                } else {
                    // Fallback route for an intent with neither extra and no ACTION_VIEW action.
                    // Unlike the main route, the file lookup for the configurator is outside any
                    // try, so a missing list or an out-of-range index throws out of onCreate after
                    // the title toast.
                    position = getIntent().getIntExtra("position", -1);
                    passPDF = (ArrayList<File>) getIntent().getSerializableExtra("filelist");
                    try {
                        fileName = passPDF.get(position).getName();
                        Objects.requireNonNull(getSupportActionBar()).setTitle(fileName);
                        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                        getSupportActionBar().setDisplayShowHomeEnabled(true);

                    } catch (Exception e) {
                        Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_LONG).show();
                    }
                    PDFView.Configurator configurator = pdfView.fromFile(passPDF.get(position));
                    // Load errors on this route go to ListErrorListener, which receives the
                    // activity.
                    configurator.onError(new ListErrorListener(this));
                    configurator.password(passWord);
                    configurator.defaultPage(pageNo);
                    configurator.enableSwipe(true);
                    configurator.onPageChange(this);
                    configurator.enableDoubletap(true);
                    configurator.enableAnnotationRendering(true);
                    configurator.onLoad(this);
                    configurator.load();
                    interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
                    interstitialAd.loadAd();
                }
            }
        }
    }

    /**
     * Assumes the provider returns at least one row with a DISPLAY_NAME column. An address with no
     * provider, such as a file address, gives its last path segment.
     */
    public final String getFileNameFromUri(Uri uri) {
        ContentResolver cr = getApplicationContext().getContentResolver();
        Cursor metaCursor = cr.query(uri, null, null, null, null);
        // A null cursor falls back to the URI's last path segment; for example, a path ending in
        // "docs/a.pdf" gives "a.pdf".
        if (metaCursor == null) return uri.getLastPathSegment();
        String fileName;
        try {
            int nameIndex = metaCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            metaCursor.moveToFirst();
            fileName = metaCursor.getString(nameIndex);
        } finally {
            // Closed in finally so the cursor is released even when reading the name throws.
            metaCursor.close();
        }
        return fileName;
    }

    /**
     * The Go item opens a cancelable page-number dialog. Rate opens a store listing with
     * ACTION_VIEW, and Share sends a plain-text message through a chooser.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == R.id.Go) {
            View promptsView = LayoutInflater.from(context).inflate(R.layout.activity_go_to_, null);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setView(promptsView);
            final EditText etUserInput = promptsView.findViewById(R.id.edit);
            final TextView tvError = promptsView.findViewById(R.id.showError);
            final TextView cancel = promptsView.findViewById(R.id.txt_cancel);
            final TextView go = promptsView.findViewById(R.id.txt_ok);
            // A numeric keyboard limits the input to digits.
            etUserInput.setInputType(InputType.TYPE_CLASS_NUMBER);
            etUserInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Any edit hides an earlier range error.
                    tvError.setVisibility(View.GONE);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            alertDialogBuilder.setCancelable(true);
            // create alert dialog
            final AlertDialog dialog = alertDialogBuilder.create();
            // show it
            dialog.show();
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();

                }
            });
            go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        String input = etUserInput.getText().toString();
                        // Input is one-based and checked against the page count. On a 10-page
                        // document, "3" jumps to index 2, while "0" or "11" shows the error text.
                        // An entry too large for an int makes parseInt throw, which the catch
                        // turns into a toast.
                        if (!input.equals("") && Integer.parseInt(input) >= 1 && Integer.parseInt(input) <= pdfView.getPageCount()) {
                            // The false argument jumps without animation.
                            pdfView.jumpTo(Integer.parseInt(input) - 1, false);
                            dialog.dismiss();
                        } else {
                            tvError.setTextColor(Color.parseColor("#F44336"));
                            tvError.setVisibility(View.VISIBLE);
                            tvError.setText(R.string.pageNo);
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, "" + e, Toast.LENGTH_SHORT).show();
                    }
                }
            });

        } else if (item.getItemId() == R.id.rate) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.docviewer");
            Intent rate = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(rate);
        } else if (item.getItemId() == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_TEXT, "Download this PDF Reader App for free to read all PDF Documents easily just 4.9MB https://play.google.com/store/apps/details?id=com.example.docviewer");
            startActivity(Intent.createChooser(shareIntent, "Share With"));
        }
        // Returns the superclass result for every item, including the ones handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs once the document has loaded; the table of contents is only available from pdfView
     * then.
     */
    @Override
    public void loadComplete(int nbPages) {
        printBookmarksTree(pdfView.getTableOfContents(), "-");
    }

    // logs the table of contents, one more dash per nesting level
    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {

            // Logged at error level. For example, a top entry "Intro" on index 0 logs "- Intro, p
            // 0", and its child on index 2 logs "-- Sub, p 2".
            Log.e(TAG, String.format("%s %s, p %d", sep, b.getTitle(), b.getPageIdx()));

            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main2_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the routes that never create an interstitial, such as ACTION_VIEW.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        // page is zero-based and the subtitle adds one, so index 0 of 12 pages shows "Page: 1 /
        // 12".
        pageNo = page;
        Objects.requireNonNull(getSupportActionBar()).setSubtitle(String.format("%s %s / %s", "Page:", page + 1, pageCount));
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // This runs after onCreate, which already read the same keys before configuring the
        // viewer. These assignments therefore only change the fields, not a load already
        // configured.
        pageNo = savedInstanceState.getInt("current_page");
        passWord = savedInstanceState.getString("password");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the same keys that onCreate and onRestoreInstanceState read back.
        outState.putInt("current_page", pageNo);
        outState.putString("password", passWord);
    }
}
