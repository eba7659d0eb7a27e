/*
 * Renders frames of the live wallpaper into a bitmap and checks their pixels for border strokes,
 * rounded corners, the notch and a background picture, each driven by the service's shared
 * preferences. Tests write keys prefixed by P before show() creates an engine on a 400 by 800
 * surface, then read pixels from the returned frame. Changes written afterwards are picked up by
 * drawing one more frame with frame(). Native graphics mode makes Canvas drawing produce real
 * pixels.
 */
package com.zalvalor.edgeborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperColors;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;

import com.zalvalor.edgeborderlight.activities.Border_BorderlightWallpaperService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

    /**
     * Prefix of each key the tests write; the preferences file bears the same name without the
     * final dot.
     */
    private static final String P = "com.zalvalor.edgeborderlight.borderlightwall.";
    private static final int W = 400;
    private static final int H = 800;

    private WallpaperService service;
    private SharedPreferences prefs;
    private BitmapSurfaceHolder holder;

    @Before
    public void createService() {
        service = Robolectric.setupService(Border_BorderlightWallpaperService.class);
        // Mode 0 is MODE_PRIVATE; tests write here before show() so the engine has the values when
        // it starts.
        prefs = service.getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", 0);
    }

    /** Does the wallpaper system's part, then draws a frame once the border has grown in. */
    private Bitmap show() throws InterruptedException {
        WallpaperService.Engine engine = service.onCreateEngine();
        holder = new BitmapSurfaceHolder(W, H);
        engine.onCreate(holder);
        // Format 1 and the 400 by 800 size are passed as the wallpaper system would once the
        // surface exists.
        engine.onSurfaceChanged(holder, 1, W, H);
        engine.onVisibilityChanged(true);
        // This is wall-clock time, not looper time, so the grow-in of the border is left to finish
        // over 1.4 real seconds before the frame is taken.
        Thread.sleep(1400);
        return frame();
    }

    private Bitmap frame() {
        // Runs a single main-looper task, which draws the next frame into the holder's bitmap.
        shadowOf(Looper.getMainLooper()).runOneTask();
        return holder.bitmap;
    }

    private static void writePicture(File file, int color) throws Exception {
        Bitmap picture = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        picture.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static boolean coloured(int pixel) {
        // Opaque with red, green and blue summing above 200, so black, transparent and dark pixels
        // fail; pure red sums to 255 and passes.
        return Color.alpha(pixel) == 255 && Color.red(pixel) + Color.green(pixel) + Color.blue(pixel) > 200;
    }

    @Test
    public void strokesColourSweepAlongEdgesOfBorderSize() throws Exception {
        // With size 40 the stroke covers x=2 and x=15 but not x=25, so the left band ends between
        // 15 and 25 pixels in.
        prefs.edit().putInt(P + "bordersize", 40).commit();
        Bitmap frame = show();
        assertTrue(coloured(frame.getPixel(2, H / 2)));
        assertTrue(coloured(frame.getPixel(W / 2, H - 3)));
        assertTrue(coloured(frame.getPixel(15, H / 2)));
        assertEquals(Color.TRANSPARENT, frame.getPixel(25, H / 2));
        assertEquals(Color.TRANSPARENT, frame.getPixel(W / 2, H / 2));
        // Top and bottom midpoints differ, showing the colour changes along the edges.
        assertTrue(frame.getPixel(W / 2, 2) != frame.getPixel(W / 2, H - 3));
    }

    @Test
    public void roundedCornersAreBlackOutside() throws Exception {
        // Radii 80 and 60 leave the outermost corner pixels black while the straight left edge
        // keeps its stroke.
        prefs.edit().putInt(P + "radiustop", 80).putInt(P + "radiusbottom", 60).commit();
        Bitmap frame = show();
        assertEquals(Color.BLACK, frame.getPixel(3, 3));
        assertEquals(Color.BLACK, frame.getPixel(W - 4, H - 4));
        assertTrue(coloured(frame.getPixel(2, H / 2)));
    }

    @Test
    public void notchIsCutIntoTopEdgeAndFollowsShapeChanges() throws Exception {
        prefs.edit().putInt(P + "notchwidth", 50).putInt(P + "notchheight", 60).commit();
        Bitmap frame = show();
        // The notch size is set but not enabled, so the top centre stays empty.
        assertEquals(Color.TRANSPARENT, frame.getPixel(W / 2, 40));

        // Enabling the notch after the first frame checks that the next frame takes up the change
        // with the same engine.
        prefs.edit().putBoolean(P + "enablenotch", true).commit();
        frame = frame();
        assertEquals(Color.BLACK, frame.getPixel(W / 2, 40));
        // With width 50 and height 60 the notch reaches 40 pixels right of centre at y=40 but not
        // 70, and stops short of y=80.
        assertEquals(Color.BLACK, frame.getPixel(W / 2 + 40, 40));
        assertEquals(Color.TRANSPARENT, frame.getPixel(W / 2 + 70, 40));
        assertEquals(Color.TRANSPARENT, frame.getPixel(W / 2, 80));
    }

    @Test
    public void pictureIsDrawnUnderBorderAndReloadedWhenNew() throws Exception {
        File bg = new File(service.getFilesDir(), "bg.png");
        writePicture(bg, Color.RED);
        // Full visibility and zero desaturation keep the picture's exact colour, so the centre
        // reads pure red.
        prefs.edit().putBoolean(P + "enableimage", true).putInt(P + "imagevisibilityunlocked", 100)
                .putInt(P + "imagedesaturationunlocked", 0).commit();
        Bitmap frame = show();
        assertEquals(Color.RED, frame.getPixel(W / 2, H / 2));
        assertTrue(coloured(frame.getPixel(2, H / 2)));

        writePicture(bg, Color.BLUE);
        prefs.edit().putBoolean(P + "hasnewimage", true).commit();
        // The flag already reads false right after commit, so the engine reacts within the write
        // itself and reloads the file for the next frame.
        assertFalse(prefs.getBoolean(P + "hasnewimage", true));
        assertEquals(Color.BLUE, frame().getPixel(W / 2, H / 2));
    }

    @Test
    public void colourHintsComeFromIcon() {
        // onComputeColors needs no surface; the primary hint must be blue, exceeding red by more
        // than 60.
        WallpaperColors colors = service.onCreateEngine().onComputeColors();
        int primary = colors.getPrimaryColor().toArgb();
        assertTrue(Color.blue(primary) > Color.red(primary) + 60);
    }
}
