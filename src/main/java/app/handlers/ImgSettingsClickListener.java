/*
 * Handles taps on the image settings button and sometimes puts an interstitial ad in front of the
 * image settings screen. When an ad is shown, the screen opens only once ImgSettingsAdListener
 * sees the ad close. In every other case the button bounces and the screen opens at once.
 */
package app.handlers;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;
import com.zalvalor.edgeborderlight.activities.Border_MainSettings;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

import java.util.Random;

public class ImgSettingsClickListener implements View.OnClickListener {

    public final Border_MainSettings settings;

    public ImgSettingsClickListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Try to show an interstitial on roughly one click in three
        int choice = new Random().nextInt(3);
        Log.e(this.settings.logTag, "rand1---" + choice);
        // nextInt(3) returns 0, 1 or 2, and only 0 tries to show an ad.
        if (choice == 0) {
            // A true result means an ad is on screen, so opening the screen is left to the
            // listener's onAdClosed.
            if (GlobalApplication.getInstance().showInterstitialAd()) {
                GlobalApplication.getInstance().interstitialAd.setAdListener(new ImgSettingsAdListener(this));
            } else {
                this.settings.showImageSettingsButton.startAnimation(this.settings.bounceAnimation);
                this.settings.startActivity(new Intent(this.settings, Border_ImgSettings.class));
            }
        } else {
            this.settings.showImageSettingsButton.startAnimation(this.settings.bounceAnimation);
            this.settings.startActivity(new Intent(this.settings, Border_ImgSettings.class));
        }
    }
}
