package app.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

/**
 * Stores the image switch and shows the image-settings button only while it is on; switching it
 * on also opens the image picker, whose result Border_MainSettings handles as request code 1.
 */
public class ImageSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Border_MainSettings settings;

    public ImageSwitchListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // Stored with apply(), which writes asynchronously. The picker's result, handled in
        // Border_MainSettings, may still turn this key off again.
        this.settings.prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", checked).apply();
        this.settings.showImageSettingsButton.setVisibility(checked ? View.VISIBLE : View.GONE);
        if (checked) {
            // Only switching on opens the picker. Switching off only hides the button; this
            // listener leaves any stored picture alone.
            this.settings.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1);
        }
    }
}
