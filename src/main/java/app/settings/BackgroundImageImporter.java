package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stores a picked picture as bg.png in the app's files folder, where the wallpaper reads it.
 */
public class BackgroundImageImporter {

    /**
     * Throws when the picture can't be read or decoded, leaving any earlier bg.png as it was.
     */
    public void importImage(Uri uri, Context context) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        Bitmap bitmap;
        try {
            // decodeStream returns null, rather than throwing, for data it cannot decode; that
            // case is caught below.
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (bitmap == null) {
            throw new IOException("Not a picture: " + uri);
        }
        // Only reached with a decoded bitmap, because opening this stream empties any existing
        // bg.png.
        FileOutputStream out = new FileOutputStream(new File(context.getFilesDir(), "bg.png"));
        try {
            // Quality 100 has no effect for lossless PNG. The picture is re-encoded as PNG
            // whatever format it came in.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        // Tells a running wallpaper to reload the picture; its listener clears the flag. The flag
        // is cleared first, since a flag that no wallpaper cleared would not change, nor be heard.
        SharedPreferences prefs = context.getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", Context.MODE_PRIVATE);
        prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.hasnewimage", false).apply();
        prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.hasnewimage", true).apply();
    }
}
