/*
 * Lets a wallpaper engine run without a real display. Every canvas it locks, hardware or software,
 * wraps one ARGB_8888 bitmap of the given size, and posting does nothing, so whatever was drawn
 * last stays in the bitmap.
 */
package com.zalvalor.edgeborderlight;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * The wallpaper system's part: a surface holder whose surface draws into a bitmap.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {

    public final Bitmap bitmap;
    private final Surface surface;

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // In this anonymous Surface, lockHardwareCanvas returns a new Canvas on the shared bitmap
        // and unlockCanvasAndPost is empty, so hardware-canvas drawing lands in the bitmap.
        surface = new Surface(new SurfaceTexture(0)) {
            @Override
            public Canvas lockHardwareCanvas() {
                return new Canvas(bitmap);
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
            }
        };
    }

    @Override public Surface getSurface() { return surface; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public boolean isCreating() { return false; }
    /**
     * Callbacks are dropped, so the engine learns of surface changes only through direct calls, as
     * Launcher makes with onCreate and onSurfaceChanged.
     */
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    /**
     * The dirty rectangle is ignored: each lock gives a canvas over the whole bitmap, and the
     * bitmap is not cleared between locks.
     */
    @Override public Canvas lockCanvas(Rect dirty) { return new Canvas(bitmap); }
    @Override public void unlockCanvasAndPost(Canvas canvas) { }
}
