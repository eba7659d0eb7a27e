/*
 * Finishes the move from the start screen to the activation screen after an interstitial shown
 * there is closed. It releases the shared interstitial and its request and asks the application to
 * load a new one. Then it bounces the start button and opens the activation screen.
 */
package app.handlers;

import android.content.Intent;
import android.os.Build;

import com.google.android.gms.ads.AdListener;
import com.zalvalor.edgeborderlight.activities.Border_Activate;
import com.zalvalor.edgeborderlight.activities.Border_Start;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

public class StartAdListener extends AdListener {
    public final Border_Start start;

    public StartAdListener(Border_Start start) {
        this.start = start;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }


    @Override
    public void onAdClosed() {
        // The used ad is detached and both shared references are cleared before a new ad is
        // requested.
        GlobalApplication.getInstance().interstitialAd.setAdListener(null);
        GlobalApplication.getInstance().interstitialAd = null;
        GlobalApplication.getInstance().adRequest = null;
        GlobalApplication.getInstance().loadInterstitialAd();


        if (Build.VERSION.SDK_INT < 23) {
            this.start.startButton.startAnimation(this.start.bounceAnimation);
            // CLEAR_TOP with SINGLE_TOP reuses an activation screen already in the task and drops
            // any activities above it instead of stacking a second copy. finish then removes the
            // start screen.
            this.start.startActivity(new Intent(this.start.getApplicationContext(), Border_Activate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            this.start.finish();
            return;
        }

        this.start.startButton.startAnimation(this.start.bounceAnimation);
        this.start.startActivity(new Intent(this.start.getApplicationContext(), Border_Activate.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
        this.start.finish();
    }
}
