/*
 * Shared helpers for the Robolectric tests. reset() clears the static state of MainActivity and
 * SearchActivity, pdf() writes real PDFBox documents onto the emulated external storage,
 * startMain() plays the user's side of the permission prompt, and waitForScan() pumps the main
 * looper until the scan's progress bar is hidden. contentUri() registers the nested Pdfs provider
 * so that the same files can also be reached as content URIs. Tests write their files before
 * calling startMain, so that the scan that startMain waits for can find them.
 */
package com.melribex.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.robolectric.Robolectric;

import java.io.File;

/** Test PDFs made with PDFBox, and the host's part in starting the main screen. */
final class TestSupport {
    /**
     * Given both to the shadow application's grant and to onRequestPermissionsResult, whose result
     * array holds one entry per permission, in this order.
     */
    static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private TestSupport() {
    }

    static void reset() {
        MainActivity.pdfFiles.clear();
        MainActivity.selectedFiles.clear();
        MainActivity.selectedFileNames.clear();
        MainActivity.selectedFileDirs.clear();
        MainActivity.selectionActive = false;
        MainActivity.showAdPrompt = false;
        SearchActivity.searchResults.clear();
    }

    /** A PDF of the given pages with the outline "Chapter 1" (page 1) > "Section 1.1" (page 2), encrypted when a password is given. */
    static File pdf(String path, int pages, String password) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // Creates nested folders such as docs/deep; for a top-level name like b.pdf it only makes
        // sure the storage root exists.
        file.getParentFile().mkdirs();
        try (PDDocument document = new PDDocument()) {
            for (int i = 0; i < pages; i++) {
                document.addPage(new PDPage());
            }
            // The outline points at the pages with indexes 0 and 1, so pages must be at least 2;
            // with fewer pages, getPage(1) fails before anything is saved.
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem chapter = new PDOutlineItem();
            chapter.setTitle("Chapter 1");
            chapter.setDestination(document.getPage(0));
            PDOutlineItem section = new PDOutlineItem();
            section.setTitle("Section 1.1");
            section.setDestination(document.getPage(1));
            chapter.addLast(section);
            outline.addLast(chapter);
            document.getDocumentCatalog().setDocumentOutline(outline);
            if (password != null) {
                // For password "secret", the user password is "secret" and the owner password is
                // "owner-secret", so opening the file with the given password opens it as its
                // user.
                document.protect(new StandardProtectionPolicy("owner-" + password, password, new AccessPermission()));
            }
            document.save(file);
        }
        return file;
    }

    /** Starts MainActivity and answers its storage permission prompt as the user would. */
    static MainActivity startMain(boolean grant) throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The same answer goes into both slots of the result array.
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        if (grant) {
            // Granting on the shadow application makes the activity's own permission checks agree
            // with the answer reported below.
            shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        }
        // Robolectric shows no real prompt, so the answer is delivered by calling the callback
        // directly, with request code 1.
        activity.onRequestPermissionsResult(1, STORAGE, new int[]{result, result});
        // A denied start returns at once, without pumping the looper.
        if (grant) {
            waitForScan(activity);
        }
        return activity;
    }

    /** Lets PdfLoadTask's background part end and its onPostExecute run. */
    static void waitForScan(MainActivity activity) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds: each round sleeps so that the
        // background part can progress, then runs queued main-looper tasks such as onPostExecute.
        // On timeout it returns silently, so a scan that never ends shows up only as failed
        // assertions in the test.
        for (int i = 0; i < 500 && activity.progressBar.getVisibility() != android.view.View.GONE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The host's content provider that a file picker or another app hands out: content://pdfs/NAME is NAME on the external storage. */
    static Uri contentUri(File file) {
        // The provider is registered under the authority "pdfs" on each call. The URI keeps only
        // the file's name, and openFile looks that name up at the storage root, so a file made in
        // a subfolder, such as docs/A.pdf, would not be found through it.
        Robolectric.setupContentProvider(Pdfs.class, "pdfs");
        return Uri.parse("content://pdfs/" + file.getName());
    }

    public static class Pdfs extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Returns one row with a single display-name column, whatever projection, selection or
            // sort order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws java.io.FileNotFoundException {
            // The mode argument is ignored and the file is always opened read-only; a name with no
            // file at the root ends in FileNotFoundException.
            return ParcelFileDescriptor.open(new File(Environment.getExternalStorageDirectory(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public String getType(Uri uri) {
            return "application/pdf";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The provider serves reads only: insert, delete and update change nothing and report
            // nothing done.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
