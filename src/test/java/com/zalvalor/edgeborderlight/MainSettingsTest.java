/*
 * Robolectric tests for Border_MainSettings and the screens it opens. Seek bars and switches write
 * their preferences, the notch and image buttons open their screens, copying the settings and
 * importing them back restores every value, bad clipboard text changes nothing, and deactivating
 * clears the wallpaper and returns to the start screen. All assertions read through
 * settings.prefs, so the notch screen is checked against the same store the main screen uses.
 */
package com.zalvalor.edgeborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.zalvalor.edgeborderlight.activities.Border_ImgSettings;
import com.zalvalor.edgeborderlight.activities.Border_MainSettings;
import com.zalvalor.edgeborderlight.activities.Border_NotchSetings;
import com.zalvalor.edgeborderlight.activities.Border_Start;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWallpaperManager;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class MainSettingsTest {

    private static final String P = "com.zalvalor.edgeborderlight.borderlightwall.";

    private Border_MainSettings settings() {
        return Robolectric.buildActivity(Border_MainSettings.class).setup().get();
    }

    /**
     * Pops the next started intent from the shadow's queue, so each call sees a later start and
     * the calls must follow the order of the starts.
     */
    private static String startedClass(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void setClipboard(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("test", text));
    }

    @Test
    public void seekBarsStoreTheirKeys() {
        Border_MainSettings settings = settings();
        // Progress 11 to 14 goes to the four bars in order, so a bar that wrote a neighbour's key
        // would fail.
        int[] ids = {R.id.seekBarSpeed, R.id.seekBarBorderSize, R.id.seekBarRadiusTop, R.id.seekBarRadiusBottom};
        String[] keys = {"cyclespeed", "bordersize", "radiustop", "radiusbottom"};
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) settings.findViewById(ids[i])).setProgress(11 + i);
            assertEquals(11 + i, settings.prefs.getInt(P + keys[i], 0));
        }
    }

    @Test
    public void notchSwitchShowsNotchScreenWhoseBarsStoreAndWhoseCloseReturns() {
        Border_MainSettings settings = settings();
        View button = settings.findViewById(R.id.showNotchSettings);
        ((Switch) settings.findViewById(R.id.switchNotch)).setChecked(true);
        assertTrue(settings.prefs.getBoolean(P + "enablenotch", false));
        assertEquals(View.VISIBLE, button.getVisibility());

        button.performClick();
        assertEquals(Border_NotchSetings.class.getName(), startedClass(settings));
        // The notch screen is built directly; the started intent was only checked for its target
        // class.
        Border_NotchSetings notch = Robolectric.buildActivity(Border_NotchSetings.class).setup().get();
        int[] ids = {R.id.seekBarNotchWidth, R.id.seekBarNotchHeight, R.id.seekBarNotchRadiusTop, R.id.seekBarNotchRadiusBottom, R.id.seekBarNotchFullness};
        String[] keys = {"notchwidth", "notchheight", "notchradiustop", "notchradiusbottom", "notchfullnessbottom"};
        for (int i = 0; i < ids.length; i++) {
            ((SeekBar) notch.findViewById(ids[i])).setProgress(21 + i);
            // Progress 21 to 25 is read back through the main screen's prefs, so the notch bars
            // must write to the same store.
            assertEquals(21 + i, settings.prefs.getInt(P + keys[i], 0));
        }
        notch.findViewById(R.id.closeNotchSettings).performClick();
        assertEquals(Border_MainSettings.class.getName(), startedClass(notch));
        // Close is expected both to start Border_MainSettings and to finish the notch screen.
        assertTrue(notch.isFinishing());

        ((Switch) settings.findViewById(R.id.switchNotch)).setChecked(false);
        assertFalse(settings.prefs.getBoolean(P + "enablenotch", true));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void imageSwitchOpensPickerAndShowsImageSettingsButton() {
        Border_MainSettings settings = settings();
        View button = settings.findViewById(R.id.showImageSettings);
        ((Switch) settings.findViewById(R.id.switchImage)).setChecked(true);
        assertTrue(settings.prefs.getBoolean(P + "enableimage", false));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The picker was started for a result, so it is read here from the for-result list.
        Intent picker = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // The picker is also queued among the plain starts; popping it here lets the startedClass
        // check below see the image screen instead.
        shadowOf(settings).getNextStartedActivity();

        // Sometimes an interstitial shows first; the image screen opens once it closes.
        button.performClick();
        // Idling runs the posted main-looper tasks before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Border_ImgSettings.class.getName(), startedClass(settings));
    }

    @Test
    public void copyImportedBackGivesEveryDrawnValue() {
        Border_MainSettings settings = settings();
        // Fourteen int keys, each given 30 plus its index, so bordersize holds 30 and radiusbottom
        // holds 43.
        String[] ints = {"bordersize", "bordersizelockscreen", "cyclespeed", "imagedesaturationlocked", "imagedesaturationunlocked",
                "imagevisibilitylocked", "imagevisibilityunlocked", "notchfullnessbottom", "notchwidth", "notchheight",
                "notchradiusbottom", "notchradiustop", "radiustop", "radiusbottom"};
        SharedPreferences.Editor editor = settings.prefs.edit();
        for (int i = 0; i < ints.length; i++) {
            editor.putInt(P + ints[i], 30 + i);
        }
        editor.putBoolean(P + "enablenotch", true).putBoolean(P + "enableimage", false).commit();
        // Copied into a TreeMap so the snapshot is a separate map before the preferences are
        // cleared; both sides then compare by key.
        Map<String, ?> before = new TreeMap<>(settings.prefs.getAll());
        settings.findViewById(R.id.copySettings).performClick();
        assertEquals("Settings copied to clipboard!", ShadowToast.getTextOfLatestToast());

        // Clearing empties the store, so every value compared later must have come from the
        // clipboard import.
        settings.prefs.edit().clear().commit();
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Settings successfully imported from clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(before, new TreeMap<>(settings.prefs.getAll()));
        assertTrue(settings.isFinishing());
        // After the import, the screen is expected to finish and restart itself with its own
        // intent.
        assertEquals(settings.getIntent(), shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void importOfNothingUsableShowsItsMessageAndChangesNothing() {
        Border_MainSettings settings = settings();
        settings.prefs.edit().putInt(P + "bordersize", 5).commit();
        Map<String, ?> before = settings.prefs.getAll();

        ((ClipboardManager) settings.getSystemService(Context.CLIPBOARD_SERVICE)).clearPrimaryClip();
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Failed to import border_settings!", ShadowToast.getTextOfLatestToast());

        // Plain text such as hello is expected to get the does-not-contain message instead.
        setClipboard(settings, "hello");
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Clipboard does not contain Borderlight border_settings!", ShadowToast.getTextOfLatestToast());

        // Bracketed text that does not decode into settings is expected to give the failure
        // message.
        setClipboard(settings, "[H4sIAAAAAAAAnotgzip]");
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Failed to import border_settings!", ShadowToast.getTextOfLatestToast());

        // None of the three attempts may change the stored bordersize or finish the screen.
        assertEquals(before, settings.prefs.getAll());
        assertFalse(settings.isFinishing());
    }

    @Test
    public void markedPlainSettingsAreApplied() {
        Border_MainSettings settings = settings();
        // With the marker in front, the entries bordersize:33 and enableimage:1 are expected to
        // store 33 and true.
        setClipboard(settings, "BORDERLIGHT_SETbordersize:33_enableimage:1");
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Settings successfully imported from clipboard", ShadowToast.getTextOfLatestToast());
        assertEquals(33, settings.prefs.getInt(P + "bordersize", 0));
        assertTrue(settings.prefs.getBoolean(P + "enableimage", false));

        // The last entry, cyclespeed, has no value, so the whole import is expected to fail; the
        // valid bordersize:1 before it is not stored, and bordersize stays 33.
        setClipboard(settings, "BORDERLIGHT_SETbordersize:1_cyclespeed");
        settings.findViewById(R.id.importSettings).performClick();
        assertEquals("Failed to import border_settings!", ShadowToast.getTextOfLatestToast());
        assertEquals(33, settings.prefs.getInt(P + "bordersize", 0));
    }

    /** Robolectric's wallpaper service ignores clear(), so this records it. */
    @Implements(WallpaperManager.class)
    public static class RecordingWallpaperManager extends ShadowWallpaperManager {
        /**
         * Static, because Robolectric creates the shadow instances itself; the test sets it to
         * zero before clicking so that only its own clears count.
         */
        static int clears;

        @Implementation
        protected void clear() {
            clears++;
        }
    }

    @Test
    @Config(shadows = RecordingWallpaperManager.class)
    public void deactivateResetsWallpaperAndReturnsToStart() {
        Border_MainSettings settings = settings();
        RecordingWallpaperManager.clears = 0;
        settings.findViewById(R.id.diactive).performClick();
        // Exactly one clear() call is expected from a single deactivate click.
        assertEquals(1, RecordingWallpaperManager.clears);
        assertEquals(Border_Start.class.getName(), startedClass(settings));
    }
}
