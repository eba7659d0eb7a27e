package app.handlers;

import android.widget.SeekBar;

import com.zalvalor.edgeborderlight.activities.Border_NotchSetings;

/**
 * Saves each seek bar move to one preference key straight away.
 */
public class PrefSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final Border_NotchSetings settings;
    public final String prefKey;

    public PrefSeekBarListener(Border_NotchSetings settings, String prefKey) {
        this.settings = settings;
        this.prefKey = prefKey;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        // apply() writes in the background, so moving the bar quickly does not block the UI.
        this.settings.prefs.edit().putInt(this.prefKey, i).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
