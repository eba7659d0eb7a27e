package com.zalvalor.edgeborderlight.activities;

import android.app.WallpaperManager;

import com.zalvalor.edgeborderlight.share.GlobalApplication;

import java.io.IOException;

/**
 * Puts the system's default wallpaper back in place of the border.
 */
public class WallpaperResetter {

    public static void reset() {
        try {
            // Uses the application instance, so no activity is needed. A failure to clear is only
            // logged.
            WallpaperManager.getInstance(GlobalApplication.getInstance()).clear();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
