/*
 * Runnable that leaves the splash screen: it opens the start screen, then finishes the splash
 * activity so Back cannot return to it.
 */
package app.handlers;

import android.content.Intent;

import com.zalvalor.edgeborderlight.activities.Border_Splash;
import com.zalvalor.edgeborderlight.activities.Border_Start;

public class SplashToStartTask implements Runnable {

    public final Border_Splash splash;

    public SplashToStartTask(Border_Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.splash, Border_Start.class);
        this.splash.startActivity(intent);
        this.splash.finish();
    }
}
