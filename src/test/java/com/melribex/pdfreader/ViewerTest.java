/*
 * Robolectric tests of the viewer activity, pdfActivity, for each way a document reaches it: a
 * tapped row of the main list, a file picked through the chooser, and a VIEW intent from another
 * app. They check the title and page subtitle it shows, the outline it logs, the password dialog
 * for encrypted files with its rejecting and cancelling paths, the go-to-page dialog's range
 * checks, and that the page and password outlast recreation. The open, subtitle and type helpers
 * build the activity, read its subtitle as text, and fill in and confirm a dialog's input.
 */
package com.melribex.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ViewerTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    /**
     * setup() takes the activity through create, start and resume. Because load() in the PDFView
     * stub runs synchronously, a document loaded during setup is finished when it returns, so the
     * tests can assert at once.
     */
    private static ActivityController<pdfActivity> open(Intent intent) {
        return Robolectric.buildActivity(pdfActivity.class, intent).setup();
    }

    private static String subtitle(pdfActivity viewer) {
        // String.valueOf turns a null subtitle into the text "null", which the password tests
        // compare against before the document has loaded.
        return String.valueOf(viewer.getSupportActionBar().getSubtitle());
    }

    private static void type(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.edit)).setText(text);
        // Text is set before OK is clicked, because the OK handler reads the field.
        dialog.findViewById(R.id.txt_ok).performClick();
    }

    @Test
    public void tappedRowOpensWithItsNameFirstPageAndOutline() throws Exception {
        TestSupport.pdf("a.pdf", 2, null);
        TestSupport.pdf("b.pdf", 3, null);
        MainActivity main = TestSupport.startMain(true);

        // Position 1 is b.pdf, since the rows are sorted by name as StartAndListTest shows.
        shadowOf(main.pdfListView).performItemClick(1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("main", intent.getStringExtra("list"));
        assertEquals(1, intent.getIntExtra("position", -1));
        // The intent carries the whole list and the index, not the file itself; the viewer picks
        // the file out of the list.
        assertEquals(MainActivity.pdfFiles, intent.getSerializableExtra("filelist"));

        pdfActivity viewer = open(intent).get();
        assertEquals("b.pdf", viewer.getSupportActionBar().getTitle());
        // The subtitle counts pages from 1, while the log shows the stub bookmarks' 0-based page
        // indexes, Chapter 1 at 0 and Section 1.1 at 1, with one dash more for each level of
        // nesting.
        assertEquals("Page: 1 / 3", subtitle(viewer));
        assertEquals(Arrays.asList("- Chapter 1, p 0", "-- Section 1.1, p 1"),
                ShadowLog.getLogsForTag("PdfActivity").stream().map(log -> log.msg).collect(java.util.stream.Collectors.toList()));
    }

    @Test
    public void browseButtonAndFabOpenThePickedDocument() throws Exception {
        Uri uri = TestSupport.contentUri(TestSupport.pdf("picked.pdf", 4, null));
        MainActivity main = TestSupport.startMain(true);
        // Both openers are expected to start the same chooser and to handle its result the same
        // way.
        for (View opener : new View[]{main.browseButton, main.recentFab}) {
            opener.performClick();
            // The chooser carries request code 1000 and wraps the GET_CONTENT intent in
            // EXTRA_INTENT.
            ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(1000, chooser.requestCode);
            Intent get = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_GET_CONTENT, get.getAction());
            assertEquals("application/pdf", get.getType());
            assertTrue(get.hasCategory(Intent.CATEGORY_OPENABLE));
            // Cleared so that the next getNextStartedActivity sees only what the results below
            // start.
            shadowOf(main).clearNextStartedActivities();

            // A cancelled pick must start nothing; only RESULT_OK with a data URI starts the
            // viewer.
            shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
            assertNull(shadowOf(main).getNextStartedActivity());
            shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(uri));
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals("storage", intent.getStringExtra("pdf"));
            assertEquals(uri.toString(), intent.getStringExtra("FileUri"));

            pdfActivity viewer = open(intent).get();
            assertEquals("picked.pdf", viewer.getSupportActionBar().getTitle());
            assertEquals("Page: 1 / 4", subtitle(viewer));
        }
    }

    @Test
    public void viewIntentFromAnotherAppOpensWithoutAd() throws Exception {
        Uri uri = TestSupport.contentUri(TestSupport.pdf("shared.pdf", 2, null));
        pdfActivity viewer = open(new Intent(Intent.ACTION_VIEW, uri)).get();
        assertEquals("shared.pdf", viewer.getSupportActionBar().getTitle());
        assertEquals("Page: 1 / 2", subtitle(viewer));
        // The ad field stays null for this way in, as the test's name says.
        assertNull(viewer.interstitialAd);
    }

    @Test
    public void encryptedPdfAsksForItsPasswordFromEachWayIn() throws Exception {
        File locked = TestSupport.pdf("locked.pdf", 2, "secret");
        Uri uri = TestSupport.contentUri(locked);
        ArrayList<File> files = new ArrayList<>(Arrays.asList(locked));
        // Four ways in: a list tap, a picker result, a VIEW intent, and a position with a file
        // list but no "list" marker.
        Intent[] ways = {
                new Intent().putExtra("list", "main").putExtra("position", 0).putExtra("filelist", files),
                new Intent().putExtra("pdf", "storage").putExtra("FileUri", uri.toString()),
                new Intent(Intent.ACTION_VIEW, uri),
                new Intent().putExtra("position", 0).putExtra("filelist", files)};
        for (Intent way : ways) {
            // These intents have no component, so the viewer class is set on each before it is
            // built.
            pdfActivity viewer = open(way.setClass(org.robolectric.RuntimeEnvironment.getApplication(), pdfActivity.class)).get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            // The password prompt reuses the go-to-page dialog's views (edit, txt_ok), with its
            // title set to the encrypt string and its input masked as a password.
            assertEquals(viewer.getString(R.string.encrypt), viewer.goToTitle.getText().toString());
            EditText input = dialog.findViewById(R.id.edit);
            assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, input.getInputType());
            assertFalse(shadowOf(dialog).isCancelable());
            // No subtitle yet: the document does not load until a password is given.
            assertEquals("null", subtitle(viewer));

            type(dialog, "secret");
            assertFalse(dialog.isShowing());
            assertEquals("Page: 1 / 2", subtitle(viewer));
            // The password is kept on the activity, which the recreation test below relies on.
            assertEquals("secret", viewer.passWord);
        }
    }

    @Test
    public void passwordDialogRejectsEmptyAndWrongInputAndCancelLeaves() throws Exception {
        File locked = TestSupport.pdf("locked.pdf", 2, "secret");
        pdfActivity viewer = open(new Intent(Intent.ACTION_VIEW, TestSupport.contentUri(locked))).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView error = dialog.findViewById(R.id.showError);

        // An empty entry shows the error and keeps the dialog open; typing any text hides the
        // error again.
        type(dialog, "");
        assertEquals(View.VISIBLE, error.getVisibility());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.edit)).setText("w");
        assertEquals(View.GONE, error.getVisibility());

        // A wrong password brings up a new dialog rather than reusing the first one.
        type(dialog, "wrong");
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Cancelling the password prompt leaves the viewer, since the document cannot be shown
        // without it.
        again.findViewById(R.id.txt_cancel).performClick();
        assertFalse(again.isShowing());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void goToPageJumpsWithinRangeAndRejectsTheRest() throws Exception {
        File file = TestSupport.pdf("pages.pdf", 3, null);
        pdfActivity viewer = open(new Intent(Intent.ACTION_VIEW, TestSupport.contentUri(file))).get();
        shadowOf(viewer).clickMenuItem(R.id.Go);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView error = dialog.findViewById(R.id.showError);
        // Valid pages are 1 to the page count: "" and "0" fall below and "4" falls above 3 pages,
        // and each leaves the dialog open with the red error text.
        for (String bad : new String[]{"", "0", "4"}) {
            type(dialog, bad);
            assertEquals(View.VISIBLE, error.getVisibility());
            assertEquals(viewer.getString(R.string.pageNo), error.getText().toString());
            assertEquals(Color.parseColor("#F44336"), error.getCurrentTextColor());
            assertTrue(dialog.isShowing());
        }
        type(dialog, "3");
        assertEquals(View.GONE, error.getVisibility());
        assertFalse(dialog.isShowing());
        // Entering 3 reaches the last page: the subtitle reads "Page: 3 / 3".
        assertEquals("Page: 3 / 3", subtitle(viewer));

        shadowOf(viewer).clickMenuItem(R.id.Go);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pageAndPasswordSurviveRecreation() throws Exception {
        File locked = TestSupport.pdf("locked.pdf", 3, "secret");
        ActivityController<pdfActivity> controller = open(new Intent(Intent.ACTION_VIEW, TestSupport.contentUri(locked)));
        type(ShadowDialog.getLatestDialog(), "secret");
        // Index 1 is 0-based, so it is the second page, shown as "Page: 2 / 3"; in the stub,
        // jumpTo only calls the page-change listener.
        controller.get().pdfView.jumpTo(1, false);

        Dialog before = ShadowDialog.getLatestDialog();
        // The rebuilt instance is expected to hold pageNo 1 and the password without asking for it
        // again.
        pdfActivity recreated = controller.recreate().get();
        assertEquals(Integer.valueOf(1), recreated.pageNo);
        assertEquals("secret", recreated.passWord);
        assertEquals("Page: 2 / 3", subtitle(recreated));
        // The latest dialog is still the one from before, so the recreated activity opened no new
        // password prompt.
        assertTrue(before == ShadowDialog.getLatestDialog());
    }
}
