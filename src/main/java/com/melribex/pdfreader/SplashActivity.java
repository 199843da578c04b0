/*
 * Shows the splash layout with its progress bar visible, gets the Firebase Analytics instance, and
 * after 1000 ms runs a SplashDelayTask built with this activity.
 */
package com.melribex.pdfreader;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.reader.helpers.SplashDelayTask;

import com.google.firebase.analytics.FirebaseAnalytics;

public class SplashActivity extends AppCompatActivity {
    public ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        FirebaseAnalytics.getInstance(this);
        progressBar = findViewById(R.id.progressbar_loading);
        progressBar.setVisibility(View.VISIBLE);
        Handler loadingHandler = new Handler();
        // The handler is built with no looper argument, so the task runs on this thread's looper,
        // here the main one.
        loadingHandler.postDelayed(new SplashDelayTask(this), 1000);

    }
}
