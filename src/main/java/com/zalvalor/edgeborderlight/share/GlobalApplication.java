/*
 * Application subclass that stores itself in a static field when it is created and owns one
 * interstitial ad. loadInterstitialAd builds the ad on first use and sends a new request on each
 * call, and showInterstitialAd shows the ad only once isInterstitialReady finds it loaded.
 */
package com.zalvalor.edgeborderlight.share;

import android.app.Application;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zalvalor.edgeborderlight.R;

/**
 * The application; holds the one interstitial ad that the screens share.
 */
public class GlobalApplication extends Application {

    private static GlobalApplication instance;

    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public static GlobalApplication getInstance() {
        // Null until the application's onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void loadInterstitialAd() {
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        }
        adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    public boolean isInterstitialReady() {
        // False before any load, since the ad object is still null then.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    /**
     * Shows the interstitial when one is ready; returns whether it was shown.
     */
    public boolean showInterstitialAd() {
        if (!isInterstitialReady()) {
            return false;
        }
        interstitialAd.show();
        return true;
    }
}
