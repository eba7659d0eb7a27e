/*
 * Robolectric tests for the image side of the settings. The four image seek bars write their
 * preferences, and picking a picture stores it as bg.png and flags it for the wallpaper. An
 * unreadable pick stores nothing and leaves the main image switch off, close goes back to
 * Border_MainSettings, and the banner is visible after setup.
 */
package com.zalvalor.edgeborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;
import com.zalvalor.edgeborderlight.activities.Border_MainSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Native graphics mode makes Bitmap.compress and BitmapFactory really encode and decode pixels,
 * which the stored-picture checks read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageSettingsTest {

    private static final String P = "com.zalvalor.edgeborderlight.borderlightwall.";

    private Border_ImgSettings settings() {
        // setup() runs the activity through create, start and resume, so its views and listeners
        // are ready.
        return Robolectric.buildActivity(Border_ImgSettings.class).setup().get();
    }

    /** Picks a file as the image picker would hand it back, and returns the picker's request. */
    private static Intent pick(Activity activity, int pickerId, File picked) {
        activity.findViewById(pickerId).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        // The reply carries the file's Uri as its data, as a picker returns it, with RESULT_OK so
        // the screen treats it as a real pick.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        return picker;
    }

    @Test
    public void seekBarsStoreTheirKeys() {
        Border_ImgSettings settings = settings();
        // Bars and keys are paired by index, and each bar gets its own progress from 61 to 64, so
        // a bar that wrote another bar's key fails the check.
        int[] ids = {R.id.seekBarVisibilityLocked, R.id.seekBarVisibilityUnlocked, R.id.seekBarDesaturationLocked, R.id.seekBarDesaturationUnlocked};
        String[] keys = {"imagevisibilitylocked", "imagevisibilityunlocked", "imagedesaturationlocked", "imagedesaturationunlocked"};
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) settings.findViewById(ids[i])).setProgress(61 + i);
            assertEquals(61 + i, settings.prefs.getInt(P + keys[i], 0));
        }
    }

    @Test
    public void setPictureStoresPickedPictureForWallpaper() throws Exception {
        Border_ImgSettings settings = settings();
        File picked = new File(settings.getCacheDir(), "picked.png");
        // A 4 by 3 all-red picture. PNG is lossless, so the copy read back must be 4 wide and
        // exactly red at pixel (1,1).
        Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // enableimage starts false, so finding it true afterwards shows that the pick turned it
        // on; commit() writes it before the pick runs.
        settings.prefs.edit().putBoolean(P + "enableimage", false).commit();

        Intent picker = pick(settings, R.id.setBgImage, picked);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        Bitmap stored = BitmapFactory.decodeFile(new File(settings.getFilesDir(), "bg.png").getPath());
        assertEquals(4, stored.getWidth());
        assertEquals(Color.RED, stored.getPixel(1, 1));
        assertTrue(settings.prefs.getBoolean(P + "enableimage", false));
        // BackgroundImageImporter sets hasnewimage to false and then to true, so it ends true
        // whatever it was before.
        assertTrue(settings.prefs.getBoolean(P + "hasnewimage", false));
    }

    @Test
    public void undecodablePickLeavesNoPictureAndTurnsMainImageSwitchOff() throws Exception {
        ActivityController<Border_MainSettings> controller = Robolectric.buildActivity(Border_MainSettings.class).setup();
        Border_MainSettings main = controller.get();
        File picked = new File(main.getCacheDir(), "notes.txt");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            out.write("not a picture".getBytes());
        }
        Switch imageSwitch = main.findViewById(R.id.switchImage);
        imageSwitch.setChecked(true);
        // The started activity taken here is the picker that the image switch opened, and the text
        // file is handed back as its result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The checks below run after a pause and resume, so the switch and the button must reflect
        // the stored state at that point.
        controller.pause().resume();
        assertFalse(new File(main.getFilesDir(), "bg.png").exists());
        assertFalse(main.prefs.getBoolean(P + "enableimage", true));
        assertFalse(imageSwitch.isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.showImageSettings).getVisibility());

        // The same text file picked from the image screen must not create bg.png either.
        Border_ImgSettings settings = settings();
        pick(settings, R.id.setBgImage, picked);
        assertFalse(new File(settings.getFilesDir(), "bg.png").exists());
    }

    @Test
    public void closeReturnsToMainSettings() {
        Border_ImgSettings settings = settings();
        settings.findViewById(R.id.closeImageSettings).performClick();
        // Close is expected to start Border_MainSettings anew and to finish the image screen.
        assertEquals(Border_MainSettings.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void bannerShowsOnceLoaded() {
        assertEquals(View.VISIBLE, settings().findViewById(R.id.ads_img_setting).getVisibility());
    }
}
