package android.app.wallpaper;

/**
 * Empty: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class, which the SDK 35
 * jar lacks, and fails to load without it.
 */
public class WallpaperDescription {
}
