/*
 * Finishes the deferred move to the image settings screen after an interstitial shown from the
 * image settings button is dismissed. It first clears the shared interstitial and its request and
 * starts loading a new ad. Then it bounces the button and opens the image settings screen.
 */
package app.handlers;

import android.content.Intent;

import com.google.android.gms.ads.AdListener;
import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

public class ImgSettingsAdListener extends AdListener {

    public final ImgSettingsClickListener owner;

    public ImgSettingsAdListener(ImgSettingsClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
    }

    @Override
    public void onAdClosed() {
        // The closed ad is detached and both shared references are cleared before a new ad is
        // requested.
        GlobalApplication.getInstance().interstitialAd.setAdListener(null);
        GlobalApplication.getInstance().interstitialAd = null;
        GlobalApplication.getInstance().adRequest = null;
        GlobalApplication.getInstance().loadInterstitialAd();
        this.owner.settings.showImageSettingsButton.startAnimation(this.owner.settings.bounceAnimation);
        this.owner.settings.startActivity(new Intent(this.owner.settings, Border_ImgSettings.class));
    }
}
