/*
 * Main screen of a PDF reader: it lists every file found on external storage whose name ends in
 * ".pdf", and it also lets the user pick a PDF through the system chooser and open it in
 * pdfActivity. Loading starts in onRequestPermissionsResult, which runs PdfLoadTask. The task
 * fills the static pdfFiles list through recursive scanDirectory calls on a background thread,
 * sorts it, and then wraps it in a new PdfAdapter on the main thread. A modal multi-choice action
 * mode offers delete, rename and show-path over the static selection lists, which this class only
 * reads and clears. The drawer and options menus open other screens or fire view and send intents.
 */
package com.melribex.pdfreader;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.InputType;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.pdf.files.PdfAdapter;
import app.pdf.files.PdfFileComparator;
import app.pdf.files.PdfItemClickListener;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    public NavigationView navigationView;
    public Context context = this;
    public ProgressBar progressBar;
    public TextView orTextView;
    public TextView warningTextView;
    public TextView openTextView;
    public Button browseButton;
    public CoordinatorLayout coordinatorLayout;
    public ExtendedFloatingActionButton recentFab;
    /**
     * Static backing list shared by every instance and by each PdfAdapter built in onPostExecute.
     * scanDirectory keeps it unique by file name, not by path.
     */
    public static ArrayList<File> pdfFiles = new ArrayList<File>();
    /**
     * Files chosen in the action mode. This class never adds to this list; it reads it for delete,
     * rename and path, and empties it in onDestroyActionMode.
     */
    public static ArrayList<File> selectedFiles = new ArrayList<File>();
    
    /**
     * Set when an action mode is created and again when it is destroyed, so after a mode ends it
     * still holds that finished mode rather than null.
     */
    public static ActionMode actionMode = null;
    /**
     * Read and reset in onResume, which then notifies the adapter. Nothing in this class sets it
     * to true.
     */
    public static boolean refreshPending = false;
    public static boolean selectionActive = false;
    /**
     * Read only at index 0 together with selectedFileDirs, so that rename can rebuild the selected
     * file's path as directory plus name.
     */
    public static ArrayList<String> selectedFileNames = new ArrayList<>();
    public static ArrayList<File> selectedFileDirs = new ArrayList<>();
    /**
     * One-shot flag: onResume shows the snackbar at most once per time it is set, then clears it.
     */
    public static boolean showAdPrompt = false;
    
    /**
     * Root of the recursive scan. It stays null if the assignment in onCreate throws;
     * scanDirectory then catches the resulting exception and shows it as a toast.
     */
    public File rootDirectory;
    public ListView pdfListView;
    public PdfAdapter pdfAdapter;
    /**
     * Set to true when each scan begins and never reset in this class.
     */
    public boolean scanStarted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        getSharedPreferences("APP_PREFERENCES", MODE_PRIVATE);
        progressBar = findViewById(R.id.progressbar_loading);
        coordinatorLayout = findViewById(R.id.coordinator);
        pdfListView = findViewById(R.id.lv_pdf);
        orTextView = findViewById(R.id.or);
        browseButton = findViewById(R.id.browse_pdf);
        openTextView = findViewById(R.id.txt_open);
        warningTextView = findViewById(R.id.txtWarning);
        recentFab = findViewById(R.id.floating_recent);
        registerForContextMenu(pdfListView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The toolbar is passed here before the title is set on the result of getSupportActionBar().
        // requireNonNull fails fast if getSupportActionBar() returns null.
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setTitle("PDF Reader");

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Register the toggle as a drawer listener and sync its indicator with the drawer state
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // Modal multi-choice means a long press starts the action mode that multiChoiceListener
        // drives.
        pdfListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        pdfListView.setMultiChoiceModeListener(multiChoiceListener);


        // Opens the system picker limited to openable application/pdf content. Request code 1000
        // is the one onActivityResult checks before it opens the chosen file.
        browseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("application/pdf");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(i, "Select PDF"), 1000);
            }
        });


// Because of the condition below, when exactly one of the two permissions is granted, nothing is
// requested and no callback starts a scan.
int read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
int write = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
List<String> listPermissionsNeeded = new ArrayList<>();
// Also requested when both are already granted, so that the result callback loads the list
if (read != PackageManager.PERMISSION_GRANTED && write != PackageManager.PERMISSION_GRANTED
        || read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED) {
    listPermissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
    listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
}
if (!listPermissionsNeeded.isEmpty()) {
// Request code 1 is the only case onRequestPermissionsResult handles.
ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
}

        try {
            // The item click listener is set inside the same try. If resolving the storage root
            // throws, taps on list rows get no listener.
            rootDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            pdfListView.setOnItemClickListener(new PdfItemClickListener(this));
        } catch (Exception e) {
        }

        // Does the same as browseButton, so both lead to onActivityResult with request code 1000.
        recentFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.setType("application/pdf");
                i.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(Intent.createChooser(i, "Select PDF"), 1000);
            }
        });
        // The FAB is extended only when the last row is the last adapter position and its bottom
        // edge fits inside the list. For example, with 20 items, position 19 visible and a bottom
        // at or below the list height, it extends. Anything else shrinks it. This is checked only
        // when the scroll state changes, not on every scroll step.
        pdfListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (pdfListView.getLastVisiblePosition() == pdfListView.getAdapter().getCount() - 1 && pdfListView.getChildAt(pdfListView.getChildCount() - 1).getBottom() <= pdfListView.getHeight()) {
                    recentFab.extend();
                } else {
                    recentFab.shrink();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
    }


    /**
     * Both permissions start as granted in the map, and the arrays then overwrite them. A
     * permission missing from the result arrays therefore counts as granted. An empty
     * grantResults, as when the request is interrupted, changes no views and starts no scan.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                Map<String, Integer> perms = new HashMap<>();
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                if (grantResults.length > 0) {
                    // Indexes grantResults by the permissions length; the platform returns the two
                    // arrays in matching order.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);

                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        pdfListView.setVisibility(View.VISIBLE);
                        recentFab.setVisibility(View.VISIBLE);
                        // Each grant result starts a fresh task. Tasks append to the same static
                        // pdfFiles, which scanDirectory keeps free of repeated names.
                        PdfLoadTask pdfLoadTask = new PdfLoadTask();
                        pdfLoadTask.execute();
                    } else {

                        // Both branches make the same two views visible, so the rationale result
                        // does not change what the user sees.
                        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                                && shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                            browseButton.setVisibility(View.VISIBLE);
                            openTextView.setVisibility(View.VISIBLE);

                        } else {
                            openTextView.setVisibility(View.VISIBLE);
                            browseButton.setVisibility(View.VISIBLE);


                        }
                        orTextView.setVisibility(View.VISIBLE);
                        warningTextView.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Created as a field initializer, so it already exists when onCreate passes it to
     * setMultiChoiceModeListener.
     */
    public AbsListView.MultiChoiceModeListener multiChoiceListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(ActionMode actionMode, int position, long id, boolean checked) {

        }

        @Override
        public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
            actionMode.getMenuInflater().inflate(R.menu.context_menu, menu);
            MainActivity.actionMode = actionMode;
            selectionActive = true;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
            // Returning false tells the framework the menu inflated in onCreateActionMode needs no
            // update.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode actionMode, MenuItem menuItem) {
            // Delete asks for confirmation only when something is selected. On OK, each file is
            // deleted on disk and removed from pdfFiles, and the adapter is refreshed.
            if (menuItem.getItemId() == R.id.delete) {
                if (selectedFiles.isEmpty()) {
                    Toast.makeText(context, "Please Select a PDF to delete using Checkbox first", Toast.LENGTH_SHORT).show();

                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle("Delete File");
                    DialogInterface.OnClickListener positiveButtonClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            for (File file : selectedFiles) {
                                // File.equals compares paths. pdfFiles entries come from listFiles
                                // under an absolute root, so rebuilding from the absolute path
                                // lets remove find the matching entry. The boolean from delete is
                                // ignored, so the entry leaves the list even if the disk delete
                                // fails.
                                File target = new File(file.getAbsolutePath());
                                target.delete();
                                pdfFiles.remove(target);
                                pdfAdapter.notifyDataSetChanged();
                            }
                            // The count is read before finish, because onDestroyActionMode empties
                            // selectedFiles. It reports how many were selected, not how many
                            // deletes succeeded.
                            Toast.makeText(pdfAdapter.getContext(),  selectedFiles.size()+" Files Deleted", Toast.LENGTH_SHORT).show();
                            actionMode.finish();
                        }
                    };
                    builder.setPositiveButton("OK", positiveButtonClick);

                    DialogInterface.OnClickListener negativeButtonClick = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Cancelling only closes the dialog; the action mode and its selection
                            // stay active.
                            dialog.cancel();


                        }
                    };
                    builder.setNegativeButton("Cancel", negativeButtonClick);
                    builder.create().show();


                }
                return true;
            } else if (menuItem.getItemId() == R.id.renameContext) {
                try {
                    // Rename needs exactly one selection: more than one shows a toast, and none
                    // falls to the last branch.
                    if(selectedFiles.size()>1){
                        Toast.makeText(context, "Please select only one PDF at a time", Toast.LENGTH_SHORT).show();
                    }else if(!selectedFiles.isEmpty()){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle("Rename PDF");
                        final EditText text = new EditText(context);
                        text.setInputType(InputType.TYPE_CLASS_TEXT);
                        String name = selectedFileNames.get(0);
                        // Pre-fills the name without its last extension. For example,
                        // "report.final.pdf" has its last dot at index 12 and becomes
                        // "report.final". A name whose only dot is at index 0, such as ".pdf", is
                        // kept whole because i must be greater than 0.
                        int i = name.lastIndexOf(".");
                        text.setText( i > 0 ? name.substring(0,i) : name);
                        text.selectAll();
                        builder.setView(text);
                        DialogInterface.OnClickListener positiveButtonClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String newName = text.getText().toString();
                                File oldFile = new File(selectedFileDirs.get(0), selectedFileNames.get(0));
                                // ".pdf" is always appended, so typing "notes.pdf" yields
                                // "notes.pdf.pdf". The result of renameTo is ignored; the rescan
                                // below shows whatever is on disk.
                                File newFile = new File(selectedFileDirs.get(0), newName + ".pdf");
                                oldFile.renameTo(newFile);
                                // The list is cleared before rescanning because scanDirectory
                                // skips names already in pdfFiles. Without the clear, the new name
                                // would be added next to stale entries. The list view lets go of
                                // the adapter while the scan refills the list off the main thread;
                                // onPostExecute sets a new one.
                                pdfFiles.clear();
                                pdfAdapter.notifyDataSetChanged();
                                pdfListView.setAdapter(null);
                                PdfLoadTask pdfLoadTask = new PdfLoadTask();
                                pdfLoadTask.execute();
                              // Ends the mode after the rescan starts, which clears the selection
                              // lists. The dialog already read index 0 before this point.
                              actionMode.finish();
                            }
                        };

                        builder.setPositiveButton("OK", positiveButtonClick);

                        DialogInterface.OnClickListener negativeButtonClick = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        };
                        builder.setNegativeButton("Cancel", negativeButtonClick);
                        builder.create().show();
                        // Returns early once the dialog is shown. Any exception in this branch,
                        // such as reading index 0 of an empty selectedFileNames, is swallowed by
                        // the catch below.
                        return true;
                    }else{
                        Toast.makeText(context,"Please select a PDF to rename" , Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                }
                return true;

            }else if(menuItem.getItemId()==R.id.file_path){
                if(selectedFiles.size()>1){
                    Toast.makeText(context, "Please select only one PDF at a time", Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context, selectedFiles.isEmpty()? "Please select a PDF": selectedFiles.get(0).getAbsolutePath(), Toast.LENGTH_SHORT).show();

                }

            }
            return false;
        }

        @Override
        public void onDestroyActionMode(ActionMode actionMode) {
            selectionActive = false;
            MainActivity.actionMode = actionMode;
            selectedFiles.clear();
            selectedFileNames.clear();
            selectedFileDirs.clear();

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        if (refreshPending) {
            pdfAdapter.notifyDataSetChanged();
            refreshPending = false;
        }
        if (showAdPrompt) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout,"Don't like Ads" , Snackbar.LENGTH_LONG);
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens a fixed store page through ACTION_VIEW, which the device's browser or
                    // store app handles.
                    Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfreaderpro");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            };
            snackbar.setAction("Remove Ads", listener);
            snackbar.setActionTextColor(Color.GREEN);
            snackbar.show();
            showAdPrompt = false;

        }
    }


    /**
     * onPreExecute shows the progress bar, doInBackground scans and sorts off the main thread, and
     * onPostExecute builds the adapter back on the main thread. It holds a reference to this
     * activity as an inner class.
     */
    public class PdfLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... voids) {
            scanStarted = true;
            try {
                // Runs off the main thread and appends straight into the static pdfFiles. Any
                // exception that scanDirectory lets out ends the scan silently with a partial list.
                scanDirectory(rootDirectory);
                // The order comes from PdfFileComparator, which receives this task in its
                // constructor. Sorting runs only if scanDirectory returns normally.
                Collections.sort(pdfFiles, new PdfFileComparator(this));
            } catch (Exception e) {
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPostExecute(Void aVoid) {
            // Builds a new adapter over the same static list on each load, with the application
            // context rather than the activity.
            pdfAdapter = new PdfAdapter(getApplicationContext(), pdfFiles);
            pdfAdapter.notifyDataSetChanged();
            pdfListView.setAdapter(pdfAdapter);
            // Looks the progress bar up again by id before hiding it, so the view in the current
            // layout is the one hidden.
            progressBar = findViewById(R.id.progressbar_loading);
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Walks depth-first: each subdirectory is scanned in full before the next entry. A null or
     * empty listing returns at once, which covers unreadable directories. Files are kept only if
     * their name ends with ".pdf" exactly, so "A.PDF" is skipped.
     */
    public void scanDirectory(File file) {
        try {
            File[] files = file.listFiles();
            if (files == null || files.length <= 0) {
                return;
            } else {
                for (File selectedFile : files) {
                    if (selectedFile.isDirectory()) {
                        scanDirectory(selectedFile);
                    } else {
                        if (selectedFile.getName().endsWith(".pdf")) {
                            // Duplicates are checked by name alone across the whole list. For
                            // example, "a/x.pdf" and "b/x.pdf" keep only whichever the walk
                            // reaches first. Each check is linear, so n files cost on the order of
                            // n squared comparisons.
                            boolean duplicate = false;
                            for (int i = 0; i < pdfFiles.size(); i++) {
                                if (pdfFiles.get(i).getName().equals(selectedFile.getName()))
                                    duplicate = true;
                            }
                            if (!duplicate)
                                pdfFiles.add(selectedFile);
                        }
                    }
                }
            }
        } catch (final Exception e) {
            // Errors are shown as a toast with the exception text. When this runs inside
            // PdfLoadTask, it is called from the background thread, so the toast is posted to the
            // main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == 1000) {
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        final Uri uri = data.getData();
                        Intent intent = new Intent(this, pdfActivity.class);
                        intent.putExtra("pdf", "storage");
                        intent.putExtra("FileUri", uri.toString());
                        startActivity(intent);
                    }
                }
            }
        } catch (Exception ex) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflating main_menu gives the toolbar the items that onOptionsItemSelected handles.
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        Intent intent;

        switch (item.getItemId()) {
            case R.id.license:
                intent = new Intent(this, Credit.class);
                startActivity(intent);
                break;
            case R.id.privacy:
                Uri url = Uri.parse("http://pdf-reader.example/privacy.html ");
                Intent privacy = new Intent(Intent.ACTION_VIEW , url);
                startActivity(privacy);

                break;
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Download this PDF Reader App for free to read all PDF Documents easily just 4.9MB https://play.google.com/store/apps/details?id=com.example.pdfreader");
                startActivity(Intent.createChooser(intent, "Share With"));

                break;
            case R.id.rate:

                    // url is declared in the privacy case; Java scopes it to the whole switch
                    // block, so later cases can assign it without declaring it again.
                    url = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfreader");
                    Intent rate = new Intent(Intent.ACTION_VIEW,url);
                    startActivity(rate);

                break;
            case R.id.remove_ads:
                url = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfreaderpro");
                Intent remove = new Intent(Intent.ACTION_VIEW , url);
                startActivity(remove);
                break;
            case R.id.about:
                // Sends a mail intent with fixed to, cc and subject extras. setPackage restricts
                // the chooser to that one mail app package.
                Intent i =  new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "PDF Reader");
                i.putExtra(Intent.EXTRA_CC, new String[]{"cc@mail.example"});
                i.setType("text/html");
                i.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(i, "Send mail"));
                break;

            case R.id.down_more:

                Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");
                Intent down = new Intent(Intent.ACTION_VIEW , uri);
                startActivity(down);
                break;

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.pdf_search:
                intent = new Intent(this,SearchActivity.class);
                startActivity(intent);
                break;

            case R.id.license:
                intent = new Intent(this,Credit.class);
                startActivity(intent);
                break;
            case R.id.privacy:
                 Uri url = Uri.parse("http://pdf-reader.example/privacy.html ");

                Intent privacy = new Intent(Intent.ACTION_VIEW , url);
                startActivity(privacy);
                break;
            case R.id.share:
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT,
                        "Download this PDF Reader App for free to read all PDF Documents easily just 4.9MB https://play.google.com/store/apps/details?id=com.example.pdfreader");
                startActivity(Intent.createChooser(intent, "Share With"));

                break;
            case R.id.rate:

                    url = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfreader");
                    Intent rate = new Intent(Intent.ACTION_VIEW,url);
                    startActivity(rate);

                break;
            case R.id.remove_ads:
                url = Uri.parse("https://play.google.com/store/apps/details?id=com.example.pdfreaderpro");
                Intent remove = new Intent(Intent.ACTION_VIEW , url);
                startActivity(remove);
                break;
            case R.id.about:
                Intent i =  new Intent(android.content.Intent.ACTION_SEND);
                i.putExtra(Intent.EXTRA_EMAIL  , new String[]{"support@mail.example"});
                i.putExtra(Intent.EXTRA_SUBJECT, "PDF Reader");
                i.putExtra(Intent.EXTRA_CC, new String[]{"cc@mail.example"});
                i.setType("text/html");
                i.setPackage("com.google.android.gm");
                startActivity(Intent.createChooser(i, "Send mail"));
                break;

        }

        return super.onOptionsItemSelected(item);
    }
}
