/*
 * Full-screen splash screen that runs SplashToStartTask, built with this activity, after a 3000 ms
 * delay; onDestroy removes the pending task if the splash closes first.
 */
package com.zalvalor.edgeborderlight.activities;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.handlers.SplashToStartTask;

import com.zalvalor.edgeborderlight.R;

public class Border_Splash extends Activity {

    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Kept in a field so onDestroy can clear this same handler's queue; it is created on the
        // main thread, so the posted task runs there.
        handler = new Handler();
        handler.postDelayed(new SplashToStartTask(Border_Splash.this), 3000);
    }

    @Override
    public void onDestroy() {
        // A splash left before its delay ends opens no start screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
