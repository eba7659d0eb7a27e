/*
 * Reads the clipboard and restores border settings from one of two formats. Text that starts with
 * the BORDERLIGHT_SET marker goes to the settings activity's own importer. Bracketed text, the
 * form the export handler writes, goes to SettingsImporter. On success the settings activity
 * restarts; any other text or any thrown exception ends in a toast.
 */
package app.handlers;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

import app.settings.SettingsImporter;

public class ImportSettingsClickListener implements View.OnClickListener {

    public final Border_MainSettings settings;

    public ImportSettingsClickListener(Border_MainSettings settings) {
        this.settings = settings;
    }

    @Override
    public void onClick(View view) {
        try {
            ClipboardManager clipboard = (ClipboardManager) this.settings.getSystemService(Context.CLIPBOARD_SERVICE);
            // If the clipboard is empty or its first item has no text, this chain throws, and the
            // catch below shows the failure toast.
            String text = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // Text after the "BORDERLIGHT_SET" marker is handed to importSettings, whose result
            // decides success.
            if (text.startsWith("BORDERLIGHT_SET")) {
                boolean imported = this.settings.importSettings(text.substring("BORDERLIGHT_SET".length()));
                if (imported) {
                    Toast.makeText(this.settings, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                    // Finishing the activity and starting it again with its own intent rebuilds
                    // the screen after the import.
                    Intent intent = this.settings.getIntent();
                    this.settings.finish();
                    this.settings.startActivity(intent);
                } else Toast.makeText(this.settings, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
            } else {
                if (text.startsWith("[") && text.endsWith("]")) {
                    // The whole string, brackets included, is passed to the importer.
                    boolean imported = new SettingsImporter(this.settings).applySettings(text);
                    if (imported) {
                        Toast.makeText(this.settings, "Settings successfully imported from clipboard", Toast.LENGTH_LONG).show();
                        Intent intent = this.settings.getIntent();
                        this.settings.finish();
                        this.settings.startActivity(intent);
                    } else {
                        Toast.makeText(this.settings, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(this.settings, "Clipboard does not contain Borderlight border_settings!", Toast.LENGTH_LONG).show();
                }
            }
        } catch (Exception e) {
            Toast.makeText(this.settings, "Failed to import border_settings!", Toast.LENGTH_LONG).show();
        }
    }
}
