/*
 * Keeps the enablenotch preference and the notch-settings button's visibility in step with the
 * notch switch on Border_MainSettings.
 */
package app.handlers;

import android.view.View;
import android.widget.CompoundButton;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

/**
 * Stores the notch switch and shows the notch-settings button only while it is on.
 */
public class NotchSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Border_MainSettings settings;

    public NotchSwitchListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        this.settings.prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enablenotch", checked).apply();
        // GONE rather than INVISIBLE, so the hidden button also gives up its layout space.
        this.settings.showNotchSettingsButton.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
