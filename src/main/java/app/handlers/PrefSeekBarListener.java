/*
 * Saves a seek bar's position under a single preferences key each time it changes.
 */
package app.handlers;

import android.content.SharedPreferences;
import android.widget.SeekBar;

public class PrefSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final SharedPreferences prefs;
    public final String prefKey;

    public PrefSeekBarListener(SharedPreferences prefs, String prefKey) {
        this.prefs = prefs;
        this.prefKey = prefKey;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is ignored, so changes made in code are saved too. apply writes in the
        // background and returns at once.
        this.prefs.edit().putInt(this.prefKey, progress).apply();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
