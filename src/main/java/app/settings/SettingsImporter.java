package app.settings;

import android.content.SharedPreferences;
import android.util.Base64;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Reads the settings text that ExportSettingsClickListener writes and stores its entries.
 */
public class SettingsImporter {

    public final Border_MainSettings settings;

    public SettingsImporter(Border_MainSettings settings) {
        this.settings = settings;
    }

    /**
     * Applies bracketed, Base64-encoded, gzipped entries; returns whether they were stored.
     */
    public boolean applySettings(String text) throws IOException {
        // Drops the first and last characters, the brackets. Text shorter than two characters
        // throws here, and undecodable Base64 throws IllegalArgumentException.
        byte[] bytes = Base64.decode(text.substring(1, text.length() - 1), Base64.NO_WRAP);
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(bytes));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // Inflates in 1024-byte chunks until end of stream. Data that is not gzip throws
        // IOException from the constructor or the read.
        for (int read; (read = gzip.read(buffer)) > 0; ) {
            out.write(buffer, 0, read);
        }
        gzip.close();
        return applyEntries(out.toString());
    }

    /**
     * Stores "name:value" entries joined with '_', the two switches as 1 or 0 and the rest as
     * ints. A malformed entry throws before anything is stored.
     */
    public boolean applyEntries(String entries) {
        String prefix = "com.zalvalor.edgeborderlight.borderlightwall.";
        SharedPreferences.Editor editor = this.settings.prefs.edit();
        // Example: "bordersize:33_enableimage:1" stores the int 33 and the boolean true. An entry
        // without ':' throws at nameValue[1].
        for (String entry : entries.split("_")) {
            String[] nameValue = entry.split(":");
            if (nameValue[0].equals("enablenotch") || nameValue[0].equals("enableimage")) {
                // Any value other than "1", including "true", stores false.
                editor.putBoolean(prefix + nameValue[0], nameValue[1].equals("1"));
            } else {
                editor.putInt(prefix + nameValue[0], Integer.parseInt(nameValue[1]));
            }
        }
        // commit() writes synchronously and returns false on failure, which applySettings passes
        // on.
        return editor.commit();
    }
}
