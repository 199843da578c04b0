package com.melribex.pdfreader;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/**
 * Starts the app in its host, Robolectric, as the README's start command says (the test command
 * does not run it): the launcher opens the splash, one second passes, the PDFs of the folder named
 * by -Dpdfs are placed on the external storage, the storage permission is granted at the prompt,
 * and what the main screen shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // listFiles gives null for a missing folder or a plain file, hence the empty array below.
        // Only lower-case ".pdf" names are taken.
        File[] pdfs = new File(System.getProperty("pdfs", ".")).listFiles((dir, name) -> name.endsWith(".pdf"));
        for (File pdf : pdfs == null ? new File[0] : pdfs) {
            // All files land flat at the storage root. Files.copy throws if a file of that name is
            // already there.
            Files.copy(pdf.toPath(), new File(Environment.getExternalStorageDirectory(), pdf.getName()).toPath());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // The grant is made before the result arrives, as startMain does, so a later permission
        // check agrees. 0 is PERMISSION_GRANTED.
        shadowOf(main.getApplication()).grantPermissions(TestSupport.STORAGE);
        main.onRequestPermissionsResult(1, TestSupport.STORAGE, new int[]{0, 0});
        TestSupport.waitForScan(main);
        System.out.println("Title: " + main.getSupportActionBar().getTitle());
        for (int i = 0; i < main.pdfListView.getAdapter().getCount(); i++) {
            System.out.println("  " + ((File) main.pdfListView.getAdapter().getItem(i)).getName());
        }
    }
}
