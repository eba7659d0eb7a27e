/*
 * Builds a text snapshot of the border preferences, compresses it and puts it on the clipboard so
 * it can be imported later. Each integer and boolean key is read from a private preferences file
 * and written as a short name:value pair. The joined text is gzipped, Base64-encoded and wrapped
 * in square brackets, and a toast reports whether the copy worked.
 */
package app.handlers;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPOutputStream;

public class ExportSettingsClickListener implements View.OnClickListener {

    public final Border_MainSettings settings;

    @Override
    public void onClick(View view) {
        String prefix = "com.zalvalor.edgeborderlight.borderlightwall";
        // HashSet has no fixed iteration order, so the order of entries in the export can differ
        // from run to run.
        Set<String> intKeys = new HashSet<String>();
        Set<String> boolKeys = new HashSet<String>();
        SharedPreferences prefs = this.settings.getSharedPreferences(prefix, Context.MODE_PRIVATE);
        intKeys.add(prefix + ".bordersize");
        intKeys.add(prefix + ".bordersizelockscreen");
        intKeys.add(prefix + ".cyclespeed");
        intKeys.add(prefix + ".imagedesaturationlocked");
        intKeys.add(prefix + ".imagedesaturationunlocked");
        intKeys.add(prefix + ".imagevisibilitylocked");
        intKeys.add(prefix + ".imagevisibilityunlocked");
        intKeys.add(prefix + ".notchfullnessbottom");
        intKeys.add(prefix + ".notchwidth");
        intKeys.add(prefix + ".notchheight");
        intKeys.add(prefix + ".notchradiusbottom");
        intKeys.add(prefix + ".notchradiustop");
        intKeys.add(prefix + ".radiustop");
        intKeys.add(prefix + ".radiusbottom");
        boolKeys.add(prefix + ".enablenotch");
        boolKeys.add(prefix + ".enableimage");
        // Entries are written as name:value and joined with '_'
        StringBuilder sb = new StringBuilder();
        boolean firstEntry = true;
        for (String key : intKeys) {
            if (!firstEntry) {
                sb.append('_');
            } else {
                firstEntry = false;
            }
            // The shared prefix is stripped, so a stored value of 12 becomes "bordersize:12". A
            // key that was never saved exports as 0.
            sb.append(key.replace(prefix + ".", "") + ":" + Integer.toString(prefs.getInt(key, 0)));
        }
        for (String key : boolKeys) {
            // Every boolean entry can take a leading '_' because the integer entries always come
            // first and that set is never empty.
            sb.append('_');
            // Booleans are written as 1 or 0, for example "enablenotch:1", and a key that was
            // never saved counts as false.
            sb.append(key.replace(prefix + ".", "") + ":" + (prefs.getBoolean(key, false) ? "1" : "0"));
        }
        String base = sb.toString();
        String exported = null;
        try {
            // Gzip the text and wrap its Base64 form in brackets
            ByteArrayOutputStream byteStream;
            byteStream = new ByteArrayOutputStream(base.length());
            GZIPOutputStream gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(base.getBytes());
            // Closing the gzip stream writes its trailer, so the byte array is complete only after
            // this call.
            gzipStream.close();
            byte[] bytes = byteStream.toByteArray();
            byteStream.close();
            // NO_WRAP keeps the Base64 text on a single line, with no line breaks inside the
            // brackets.
            exported = "[" + new String(Base64.encode(bytes, Base64.NO_WRAP)) + "]";
        } catch (IOException e) {
            e.printStackTrace();
        }
        // exported is still null only when compression threw, which leads to the failure toast.
        if (exported != null) {
            ((ClipboardManager) this.settings.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Borderlight border_settings", exported));
            Toast.makeText(this.settings, "Settings copied to clipboard!", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.settings, "Failed to export border_settings!", Toast.LENGTH_LONG).show();
        }
    }

    public ExportSettingsClickListener(Border_MainSettings settings) {
        this.settings = settings;
    }
}
