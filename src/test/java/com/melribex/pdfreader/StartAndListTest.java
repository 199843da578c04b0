/*
 * Robolectric tests of the app's start: the splash activity keeps its progress bar up for one
 * second and then hands over to the main screen, and the main screen reacts to the storage
 * permission answer either with a scan that lists PDFs or with the views that offer browsing
 * instead. Each test begins with TestSupport.reset(), because MainActivity keeps its file list and
 * selection in static fields that one test would otherwise pass on to the next.
 */
package com.melribex.pdfreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartAndListTest {

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    @Test
    public void splashOpensMainScreenAfterOneSecond() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertEquals(View.VISIBLE, splash.progressBar.getVisibility());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // idleFor runs the main looper's tasks that fall due within one second, so the hand-over
        // checked below must be such a delayed task: before this call no activity has been
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, splash.progressBar.getVisibility());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void grantedStorageListsEachPdfNameOnceInNameOrder() throws Exception {
        // Six files: b.pdf twice in different folders, A.pdf and c.pdf in subfolders, D.PDF with
        // an upper-case extension, and a text file; the expected three rows (A, b, c) mean that a
        // repeated name is listed once and that neither D.PDF nor notes.txt is listed.
        TestSupport.pdf("b.pdf", 2, null);
        TestSupport.pdf("docs/A.pdf", 2, null);
        TestSupport.pdf("docs/deep/c.pdf", 2, null);
        TestSupport.pdf("other/b.pdf", 2, null);
        TestSupport.pdf("upper/D.PDF", 2, null);
        TestSupport.pdf("notes.txt", 2, null);

        MainActivity main = TestSupport.startMain(true);

        ListView list = main.pdfListView;
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.VISIBLE, main.recentFab.getVisibility());
        assertEquals(View.GONE, main.progressBar.getVisibility());
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("A.pdf", MainActivity.pdfFiles.get(0).getName());
        assertEquals("b.pdf", MainActivity.pdfFiles.get(1).getName());
        assertEquals("c.pdf", MainActivity.pdfFiles.get(2).getName());
        assertEquals(View.GONE, main.warningTextView.getVisibility());
    }

    @Test
    public void deniedStorageOffersBrowsingInstead() throws Exception {
        // Nothing is waited for here, since startMain pumps the looper for the scan only when
        // permission is granted.
        MainActivity main = TestSupport.startMain(false);

        assertEquals(View.VISIBLE, main.warningTextView.getVisibility());
        assertEquals(View.VISIBLE, main.orTextView.getVisibility());
        assertEquals(View.VISIBLE, main.openTextView.getVisibility());
        assertEquals(View.VISIBLE, main.browseButton.getVisibility());
        assertEquals(View.GONE, main.pdfListView.getVisibility());
    }
}
