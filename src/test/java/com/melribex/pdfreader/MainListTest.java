/*
 * Robolectric tests drive MainActivity's file list as a user would. scan creates files in external
 * storage and starts the activity; select and tick long-press a row and tap check boxes; choose
 * fires action-mode items. Each test then checks the static lists MainActivity exposes, the toasts
 * and dialogs shown, and the files left on disk.
 */
package com.melribex.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {
    /**
     * Set by scan; select and tick read its list view.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * The files are created empty before the activity starts so its first scan finds them; the 100
     * ms idle runs the work the start posts on the main looper.
     */
    private MainActivity scan(String... names) throws Exception {
        for (String name : names) {
            new File(Environment.getExternalStorageDirectory(), name).createNewFile();
        }
        main = TestSupport.startMain(true);
        idle(100);
        return main;
    }

    /**
     * Moves the paused main looper's clock forward by millis and runs every task that falls due,
     * which is how delays and animations advance in these tests.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void touch(View view, int action, float y) {
        // Down time and event time are equal and x is fixed at 10; the caller's sequence of
        // actions makes up the gesture.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, y, 0));
    }

    /** A long press on the row at index, then the check boxes of the given rows ticked. */
    private void select(int longPressed, int... checked) {
        ListView list = main.pdfListView;
        // Five pixels below the row's top lands inside that row whatever its height.
        float y = list.getChildAt(longPressed).getTop() + 5;
        touch(list, MotionEvent.ACTION_DOWN, y);
        // Holding for 1000 ms of looper time passes the long-press timeout, so the list sees a
        // long press, not a tap.
        idle(1000);
        touch(list, MotionEvent.ACTION_UP, y);
        idle(100);
        tick(checked);
    }

    /** Taps the check boxes of the given rows. */
    private void tick(int... rows) {
        for (int row : rows) {
            // The indexes are child views, which match list positions only while the list shows
            // its first row. performClick toggles the box and then runs PdfAdapter's listener.
            main.pdfListView.getChildAt(row).findViewById(R.id.check).performClick();
        }
    }

    private static void choose(int item) {
        // Runs the item as a tap would, through the static action mode the long press started.
        MainActivity.actionMode.getMenu().performIdentifierAction(item, 0);
    }

    private static String names() {
        StringBuilder names = new StringBuilder();
        for (File file : MainActivity.pdfFiles) {
            names.append(file.getName()).append(' ');
        }
        // Joins the names with spaces and drops the last one, giving for example "a.pdf b.pdf
        // c.pdf".
        return names.toString().trim();
    }

    @Test
    public void searchFiltersByNameAndOpensResults() throws Exception {
        scan("Report.pdf", "old_REPORT.pdf", "notes.pdf");
        shadowOf(main).clickMenuItem(R.id.pdf_search);
        Intent intent = shadowOf(main).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        assertTrue(search.searchInput.isFocused());

        search.searchInput.setText("rep");
        // In case-insensitive name order the list is notes.pdf, old_REPORT.pdf, Report.pdf, so
        // "rep" matches positions 1 and 2 in that order.
        assertEquals(Arrays.asList(MainActivity.pdfFiles.get(1), MainActivity.pdfFiles.get(2)), SearchActivity.searchResults);
        assertEquals(2, search.resultsList.getAdapter().getCount());
        // An empty query gives no results rather than all files.
        search.searchInput.setText("");
        assertEquals(0, search.resultsList.getAdapter().getCount());
        search.searchInput.setText("NOTES");
        search.clearButton.performClick();
        assertEquals("", search.searchInput.getText().toString());
        assertEquals(0, search.resultsList.getAdapter().getCount());

        search.searchInput.setText("notes");
        shadowOf(search.resultsList).performItemClick(0);
        Intent open = shadowOf(search).getNextStartedActivity();
        // Without "list" or "pdf" extras the viewer takes its fallback path through "position" and
        // "filelist".
        assertNull(open.getStringExtra("list"));
        assertNull(open.getStringExtra("pdf"));
        pdfActivity viewer = Robolectric.buildActivity(pdfActivity.class, open).setup().get();
        assertEquals("notes.pdf", viewer.getSupportActionBar().getTitle());

        search.backButton.performClick();
        assertTrue(search.isFinishing());
    }

    @Test
    public void longPressShowsCheckBoxesThatFillTheSelection() throws Exception {
        scan("a.pdf", "b.pdf", "c.pdf");
        // Long-presses row 0, then ticks rows 0 and 2; row 1 still shows its box though it is
        // unticked.
        select(0, 0, 2);
        assertTrue(MainActivity.selectionActive);
        assertEquals(View.VISIBLE, main.pdfListView.getChildAt(1).findViewById(R.id.check).getVisibility());
        assertEquals(Arrays.asList("a.pdf", "c.pdf"), MainActivity.selectedFileNames);
        assertEquals(Arrays.asList(MainActivity.pdfFiles.get(0), MainActivity.pdfFiles.get(2)), MainActivity.selectedFiles);
        // Index 1 of selectedFileDirs pairs with c.pdf, whose folder is the storage root.
        assertEquals(Environment.getExternalStorageDirectory(), MainActivity.selectedFileDirs.get(1));

        // Unticking a.pdf removes index 0 from all three lists, leaving only c.pdf.
        tick(0);
        assertEquals(Arrays.asList("c.pdf"), MainActivity.selectedFileNames);
        assertEquals(1, MainActivity.selectedFileDirs.size());

        MainActivity.actionMode.finish();
        assertFalse(MainActivity.selectionActive);
        assertTrue(MainActivity.selectedFiles.isEmpty() && MainActivity.selectedFileNames.isEmpty() && MainActivity.selectedFileDirs.isEmpty());
    }

    @Test
    public void deleteRemovesCheckedFilesAfterConfirming() throws Exception {
        scan("a.pdf", "b.pdf", "c.pdf");
        select(1);
        choose(R.id.delete);
        // The long press alone ticks nothing, so delete is refused.
        assertEquals("Please Select a PDF to delete using Checkbox first", ShadowToast.getTextOfLatestToast());

        tick(0, 2);
        choose(R.id.delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete File", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        // Cancel keeps both files and the selection, so the next delete needs no new ticks.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertEquals("a.pdf b.pdf c.pdf", names());

        choose(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // a.pdf and c.pdf are gone from disk and from the list, and the toast counts them.
        assertEquals("b.pdf", names());
        assertEquals(1, main.pdfListView.getAdapter().getCount());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "a.pdf").exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "b.pdf").exists());
        assertEquals("2 Files Deleted", ShadowToast.getTextOfLatestToast());
        assertFalse(MainActivity.selectionActive);
    }

    @Test
    public void renameTakesOneCheckedFileAndRescans() throws Exception {
        scan("a.pdf", "report.v2.pdf");
        select(0);
        choose(R.id.renameContext);
        // Rename needs exactly one ticked file: none and two are both refused, then unticking
        // a.pdf leaves report.v2.pdf alone.
        assertEquals("Please select a PDF to rename", ShadowToast.getTextOfLatestToast());
        tick(0, 1);
        choose(R.id.renameContext);
        assertEquals("Please select only one PDF at a time", ShadowToast.getTextOfLatestToast());
        tick(0);

        choose(R.id.renameContext);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Rename PDF", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        EditText text = findEditText(dialog);
        // Only the last extension is cut from the prefilled name, so the inner dot stays.
        assertEquals("report.v2", text.getText().toString());
        text.setText("final");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // A layout pass while the rescan refills the list off the main thread reads none of it.
        for (int i = 0; i < 10 && main.progressBar.getVisibility() != View.VISIBLE; i++) {
            // Runs posted tasks one by one, at most ten, until the progress bar shows the rescan
            // has begun.
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The rescan runs on another thread, so this waits up to 5 s of real time for it to list
        // both files again.
        for (int i = 0; i < 500 && MainActivity.pdfFiles.size() < 2; i++) {
            Thread.sleep(10);
        }
        // Exact 480 by 800 specs force a layout pass now instead of waiting for a frame.
        main.pdfListView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        main.pdfListView.layout(0, 0, 480, 800);
        assertEquals(0, main.pdfListView.getChildCount());
        // Runs the scan's completion, posted to the main looper, before the final check.
        idle(0);
        TestSupport.waitForScan(main);
        assertEquals("a.pdf final.pdf", names());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "final.pdf").exists());
    }

    private static EditText findEditText(AlertDialog dialog) {
        View custom = dialog.findViewById(androidx.appcompat.R.id.custom);
        // Takes the first child of the dialog's custom panel, which must be the name field.
        return (EditText) ((android.view.ViewGroup) custom).getChildAt(0);
    }

    @Test
    public void filePathShowsTheOneCheckedFile() throws Exception {
        scan("a.pdf", "b.pdf");
        select(0);
        choose(R.id.file_path);
        assertEquals("Please select a PDF", ShadowToast.getTextOfLatestToast());
        tick(1);
        choose(R.id.file_path);
        // With b.pdf alone ticked, the toast shows its absolute path; adding a.pdf makes two files
        // and is refused.
        assertEquals(MainActivity.pdfFiles.get(1).getAbsolutePath(), ShadowToast.getTextOfLatestToast());
        tick(0);
        choose(R.id.file_path);
        assertEquals("Please select only one PDF at a time", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fabExtendsOnlyWhenScrolledToTheEnd() throws Exception {
        String[] names = new String[30];
        for (int i = 0; i < names.length; i++) {
            // Two-digit numbers keep name order equal to numeric order, from file10.pdf to
            // file39.pdf.
            names[i] = "file" + (10 + i) + ".pdf";
        }
        scan(names);
        ListView list = main.pdfListView;
        touch(list, MotionEvent.ACTION_DOWN, 300);
        touch(list, MotionEvent.ACTION_MOVE, 200);
        // A 100 px drag leaves the list short of its end, so the button stays collapsed.
        touch(list, MotionEvent.ACTION_UP, 200);
        idle(3000);
        assertFalse(main.recentFab.isExtended());

        for (int i = 0; i < 10; i++) {
            // Each of ten flings drags 400 px, and the 3 s idle lets it settle; together they
            // reach position 29, the last of 30.
            touch(list, MotionEvent.ACTION_DOWN, 400);
            touch(list, MotionEvent.ACTION_MOVE, 300);
            touch(list, MotionEvent.ACTION_MOVE, 0);
            touch(list, MotionEvent.ACTION_UP, 0);
            idle(3000);
        }
        assertEquals(29, list.getLastVisiblePosition());
        assertTrue(main.recentFab.isExtended());
    }
}
