package app.handlers;

import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;

/**
 * Goes back from the image screen to the main settings screen, as back does there.
 */
public class CloseImageClickListener implements View.OnClickListener {
    public final Border_ImgSettings settings;

    public CloseImageClickListener(Border_ImgSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The bounce starts first, then onBackPressed does the navigation, so close and back take
        // one path.
        this.settings.closeButton.startAnimation(this.settings.bounceAnimation);
        this.settings.onBackPressed();
    }
}
