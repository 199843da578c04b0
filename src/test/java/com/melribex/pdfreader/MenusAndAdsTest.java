/*
 * Robolectric tests check where the app's menus, drawer, credit screen and ads lead. Each tapped
 * item's started intent is read back and matched by target class, action, data or chooser
 * contents. The ad tests follow the viewer's interstitial through load, back press and destroy,
 * then the main screen's one-time snackbar offering to remove ads.
 */
package com.melribex.pdfreader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MenusAndAdsTest {
    /**
     * Common prefix of the store pages the menus open; each test appends the app suffix it
     * expects.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.example.";

    @Before
    public void setUp() {
        TestSupport.reset();
    }

    private static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertView(Intent intent, String url) {
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // trim lets the stored address carry surrounding whitespace.
        assertEquals(url, intent.getData().toString().trim());
    }

    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Unwraps the intent the chooser offers, after checking that it is a chooser.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or
     * null; the tests use it to find the toolbar's up arrow.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void optionsMenuAndDrawerStartWhatTheirItemsName() throws Exception {
        MainActivity main = TestSupport.startMain(false);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The same items run twice, from the options menu and then from the drawer; only the
        // seventh item differs between the two.
        for (boolean fromDrawer : new boolean[]{false, true}) {
            int[] items = {R.id.license, R.id.privacy, R.id.share, R.id.rate, R.id.remove_ads, R.id.about, fromDrawer ? R.id.down_more : R.id.pdf_search};
            Intent[] started = new Intent[items.length];
            for (int i = 0; i < items.length; i++) {
                if (fromDrawer) {
                    // Opening without animation makes the drawer open at once, so each item acts
                    // on an open drawer.
                    drawer.openDrawer(GravityCompat.START, false);
                    assertTrue(drawer.isDrawerOpen(GravityCompat.START));
                    main.navigationView.getMenu().performIdentifierAction(items[i], 0);
                    // Sixty 16 ms frames give the closing slide about a second of looper time.
                    for (int frame = 0; frame < 60; frame++) {
                        // The host draws a frame every 16 ms; each draw lets the drawer's slide go on.
                        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
                        drawer.computeScroll();
                    }
                    assertFalse(drawer.isDrawerOpen(GravityCompat.START));
                } else {
                    shadowOf(main).clickMenuItem(items[i]);
                }
                // Each tap starts one activity, read back in order so that started[i] belongs to
                // items[i].
                started[i] = shadowOf(main).getNextStartedActivity();
            }
            assertEquals(Credit.class.getName(), started[0].getComponent().getClassName());
            assertView(started[1], "http://pdf-reader.example/privacy.html");
            Intent share = chosen(started[2]);
            assertEquals("text/plain", share.getType());
            // The share text ends with the app's store page address.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "pdfreader"));
            assertView(started[3], STORE + "pdfreader");
            assertView(started[4], STORE + "pdfreaderpro");
            Intent mail = chosen(started[5]);
            assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals("PDF Reader", mail.getStringExtra(Intent.EXTRA_SUBJECT));
            // The mail intent is fixed to one package and wrapped in a chooser.
            assertEquals("com.google.android.gm", mail.getPackage());
            if (fromDrawer) {
                assertView(started[6], "https://play.google.com/store/apps/developer?id=Example+Apps");
            } else {
                assertEquals(SearchActivity.class.getName(), started[6].getComponent().getClassName());
            }
        }
    }

    @Test
    public void viewerMenuRatesAndShares() throws Exception {
        File file = TestSupport.pdf("a.pdf", 2, null);
        // Opens a generated file through ACTION_VIEW with a content URI.
        pdfActivity viewer = Robolectric.buildActivity(pdfActivity.class, new Intent(Intent.ACTION_VIEW, TestSupport.contentUri(file))).setup().get();
        shadowOf(viewer).clickMenuItem(R.id.rate);
        // The viewer's rate and share items point at the viewer's own store page, not the main
        // app's.
        assertView(shadowOf(viewer).getNextStartedActivity(), STORE + "docviewer");
        shadowOf(viewer).clickMenuItem(R.id.share);
        Intent share = chosen(shadowOf(viewer).getNextStartedActivity());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE + "docviewer"));
    }

    @Test
    public void creditShowsLicenseLinksAndLeavesByTheUpArrow() {
        Credit credit = Robolectric.buildActivity(Credit.class).setup().get();
        assertEquals("License", credit.getSupportActionBar().getTitle());
        int[] texts = {R.id.textlink, R.id.textlink1, R.id.icons3, R.id.link2, R.id.creator};
        // Each entry is the first link of the view at the same index in texts.
        String[] firstLinks = {"https://www.flaticon.com/authors/smashicons", "https://www.flaticon.com/authors/freepik",
                "https://www.flaticon.com/authors/swifticons", "http://www.apache.org/licenses/LICENSE-2.0", "https://library-author.example/"};
        for (int i = 0; i < texts.length; i++) {
            TextView text = credit.findViewById(texts[i]);
            URLSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class);
            assertEquals(firstLinks[i], links[0].getURL());
            // LinkMovementMethod is what makes the link spans respond to taps.
            assertTrue(text.getMovementMethod() instanceof LinkMovementMethod);
        }
        find(credit.findViewById(R.id.toolbar), ImageButton.class).performClick();
        assertTrue(credit.isFinishing());
    }

    @Test
    public void backShowsTheAdThenMainScreenOffersRemovingAdsOnce() throws Exception {
        File file = TestSupport.pdf("a.pdf", 2, null);
        ArrayList<File> files = new ArrayList<>(Arrays.asList(file));
        // Three ways into the viewer: the main list with "list" = "main", the list fallback with
        // no selector, and the storage path with "pdf" = "storage" and a FileUri.
        Intent[] adWays = {
                new Intent().putExtra("list", "main").putExtra("position", 0).putExtra("filelist", files),
                new Intent().putExtra("position", 0).putExtra("filelist", files),
                new Intent().putExtra("pdf", "storage").putExtra("FileUri", TestSupport.contentUri(file).toString())};
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        for (Intent way : adWays) {
            // The intents have no component yet, so each one is aimed at pdfActivity here.
            way.setClass(mainController.get(), pdfActivity.class);
            ActivityController<pdfActivity> controller = Robolectric.buildActivity(pdfActivity.class, way).setup();
            assertTrue(controller.get().interstitialAd.isAdLoaded());
            controller.destroy();
            // After destroy the ad no longer reports itself as loaded.
            assertFalse(controller.get().interstitialAd.isAdLoaded());
        }

        pdfActivity viewer = Robolectric.buildActivity(pdfActivity.class, adWays[0]).setup().get();
        // Back first shows the ad and finishes only after the posted work runs, so the viewer is
        // still open at this point.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        idle();
        assertTrue(viewer.isFinishing());

        // Resuming the main screen after the ad shows the snackbar offer.
        MainActivity main = mainController.pause().resume().get();
        idle();
        TextView message = main.findViewById(com.google.android.material.R.id.snackbar_text);
        TextView action = main.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Don't like Ads", message.getText().toString());
        assertEquals("Remove Ads", action.getText().toString());
        assertEquals(Color.GREEN, action.getCurrentTextColor());
        action.performClick();
        assertView(shadowOf(main).getNextStartedActivity(), STORE + "pdfreaderpro");

        mainController.pause().resume();
        // A second resume finds the prompt flag cleared, so the offer appears only once.
        assertFalse(MainActivity.showAdPrompt);
    }

    @Test
    public void backWithoutAdLeavesAtOnce() throws Exception {
        Uri uri = TestSupport.contentUri(TestSupport.pdf("a.pdf", 2, null));
        pdfActivity viewer = Robolectric.buildActivity(pdfActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        // The ACTION_VIEW path loads no interstitial, so the up arrow finishes the viewer at once
        // and leaves the prompt flag unset.
        assertNull(viewer.interstitialAd);
        find(viewer.toolbar, ImageButton.class).performClick();
        assertTrue(viewer.isFinishing());
        assertFalse(MainActivity.showAdPrompt);
    }
}
