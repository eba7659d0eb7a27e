/*
 * Runs the app as a device would. It launches the package's launcher activity, lets the looper run
 * for three seconds, opens whatever screen that activity started and prints the screen's visible
 * app views. It then drives the wallpaper engine on a 1080 by 2340 bitmap for about 1.5 seconds
 * and saves the last picture drawn.
 */
package com.zalvalor.edgeborderlight;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;

import com.zalvalor.edgeborderlight.activities.Border_BorderlightWallpaperService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android would and does the wallpaper system's part; prints what shows.
 * Run with: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher class comes from the manifest's launch intent rather than a fixed name, so
        // the test follows whatever activity is declared there.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Launched: " + splash.getClass().getSimpleName());
        // Three seconds of looper time lets delayed tasks posted by the first screen run before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity shown = Robolectric.buildActivity(screen, next).setup().get();
        // Idles once more so that tasks the new screen posted during setup run before its views
        // are printed.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Splash finished: " + splash.isFinishing() + "; now showing: " + shown.getClass().getSimpleName());
        printViews(shown, shown.getWindow().getDecorView());

        WallpaperService service = Robolectric.setupService(Border_BorderlightWallpaperService.class);
        WallpaperService.Engine engine = service.onCreateEngine();
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(1080, 2340);
        engine.onCreate(holder);
        // The engine learns of the surface through direct calls, since BitmapSurfaceHolder ignores
        // callbacks.
        engine.onSurfaceChanged(holder, 1, 1080, 2340);
        engine.onVisibilityChanged(true);
        // The loop runs on wall-clock time, 1.5 s in nanoseconds, and counts each main-looper task
        // it runs as a frame.
        long end = System.nanoTime() + 1_500_000_000L;
        int frames = 0;
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            frames++;
        }
        engine.onVisibilityChanged(false);
        File png = new File("target/wallpaper-frame.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            holder.bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wallpaper drew " + frames + " frames; last frame: " + png.getAbsolutePath());
    }

    private static void printViews(Activity activity, View view) {
        // Only shown views with app resource ids above 0x7f000000 are printed, which leaves out
        // framework views and views without an id.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000 && view.isShown()) {
            System.out.println("  " + activity.getResources().getResourceEntryName(view.getId())
                    + " (" + view.getClass().getSimpleName() + ")" + (view.hasOnClickListeners() ? ", clickable" : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(activity, ((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
