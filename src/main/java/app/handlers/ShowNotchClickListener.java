/*
 * Click handler for the notch-settings button on Border_MainSettings: it bounces the button, then
 * starts Border_NotchSetings as a plain activity that returns no result.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;
import com.zalvalor.edgeborderlight.activities.Border_NotchSetings;

/**
 * Opens the notch settings screen.
 */
public class ShowNotchClickListener implements View.OnClickListener {

    public final Border_MainSettings settings;

    public ShowNotchClickListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        // The button can only be seen while the notch switch is on, because NotchSwitchListener
        // sets it to GONE otherwise.
        this.settings.showNotchSettingsButton.startAnimation(this.settings.bounceAnimation);
        this.settings.startActivity(new Intent(this.settings, Border_NotchSetings.class));
    }
}
