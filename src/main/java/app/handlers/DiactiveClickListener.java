package app.handlers;

import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

/**
 * Deactivates the border: leaves the main settings as back does, which resets the wallpaper and
 * opens the start screen.
 */
public class DiactiveClickListener implements View.OnClickListener {

    public final Border_MainSettings settings;

    public DiactiveClickListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // Plays the bounce, then reuses back handling, so deactivating and back keep a single path
        // to reset and start.
        this.settings.diactiveButton.startAnimation(this.settings.bounceAnimation);
        this.settings.onBackPressed();
    }
}
