package app.reader.helpers;

import android.content.Intent;
import android.view.View;

import com.melribex.pdfreader.MainActivity;
import com.melribex.pdfreader.SplashActivity;

/**
 * Runs once the splash delay has passed: hides the progress bar, opens the main screen and
 * closes the splash.
 */
public class SplashDelayTask implements Runnable {
    private final SplashActivity activity;

    public SplashDelayTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressBar.setVisibility(View.GONE);
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the splash removes it from the back stack, so back from the main screen does
        // not return to it.
        activity.finish();
    }
}
