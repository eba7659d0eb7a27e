/*
 * Handles the notch screen's back button. It bounces the close button, opens the main settings
 * screen and finishes the notch screen so it leaves the back stack.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;
import com.zalvalor.edgeborderlight.activities.Border_NotchSetings;

public class NotchBackClickListener implements View.OnClickListener {
    public final Border_NotchSetings settings;

    public NotchBackClickListener(Border_NotchSetings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        this.settings.closeButton.startAnimation(this.settings.bounceAnimation);
        this.settings.startActivity(new Intent(this.settings.getApplicationContext(), Border_MainSettings.class));
        this.settings.finish();
    }
}
