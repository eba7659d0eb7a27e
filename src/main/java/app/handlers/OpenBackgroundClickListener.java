/*
 * Click handler for the set-background button on Border_ImgSettings: it plays the bounce
 * animation, then asks for a picture from any app that returns content.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;

/**
 * Opens the image picker; Border_ImgSettings handles its result as request code 1.
 */
public class OpenBackgroundClickListener implements View.OnClickListener {

    public final Border_ImgSettings settings;

    public OpenBackgroundClickListener(Border_ImgSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        this.settings.setBgImageButton.startAnimation(this.settings.bounceAnimation);
        this.settings.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
    }
}
