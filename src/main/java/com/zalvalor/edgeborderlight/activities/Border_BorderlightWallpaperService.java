/*
 * Runs a live wallpaper that, on every frame while visible, clears the surface, optionally draws a
 * stored background image, strokes a rounded screen outline with a rotating blue-red-green sweep
 * gradient, and paints black over everything outside that outline. onSurfaceChanged sets up the
 * paints, loads the preferences, registers a change listener and builds the outline and the
 * background. onVisibilityChanged starts or stops a draw loop that reposts itself through a
 * Handler. Border width and image look are interpolated between lock-screen and unlocked settings
 * from the keyguard state, so updateLockState runs before each frame reads the progress.
 */
package com.zalvalor.edgeborderlight.activities;

import android.app.KeyguardManager;
import android.app.WallpaperColors;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import com.zalvalor.edgeborderlight.R;

import java.io.File;

public class Border_BorderlightWallpaperService extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new BorderWallpaperEngine(this);
	}
	private class BorderWallpaperEngine extends Engine
	{
		public final Border_BorderlightWallpaperService service;
		public Bitmap backgroundBitmap;
		/**
		 * Created during field initialisation, before the constructor assigns service; the loop's
		 * constructor only stores the engine reference, so this ordering is harmless.
		 */
		public Runnable frameCallback = new BorderDrawLoop(this);
		/**
		 * A Handler built with no looper binds to the thread that constructs the engine, so every
		 * frame runs on that thread.
		 */
		public Handler handler = new Handler();
		public Paint fillPaint;
		public Paint strokePaint;

		public Paint imagePaint;
		public SweepGradient gradient;
		public Path clipPath;

		public Path borderPath;
		public SharedPreferences prefs;
		public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

		public SurfaceHolder surfaceHolder;

		/**
		 * Portrait dimensions: onSurfaceChanged swaps the surface width and height in landscape,
		 * so the path and gradient are always built in portrait coordinates.
		 */
		public int screenWidth, screenHeight;

		public ColorMatrix imageColorMatrix;
		public ColorMatrix scaleMatrix;
		public ColorMatrixColorFilter colorFilter;
		public boolean keyguardLocked;
		/**
		 * True when the wallpaper became visible while already unlocked; getAnimationProgress then
		 * returns 1 and no fade is played.
		 */
		public boolean unlocked;
		public boolean landscape;

		public boolean visible;
		/**
		 * Both timestamps are System.nanoTime values, not wall-clock times.
		 */
		public long visibleSince = 0;
		public long unlockTime = 0;
		/**
		 * Loads bg.png from the app's private files directory; when the file is absent the field
		 * is set to null, which the draw loop treats as no image.
		 */
		public void loadBackground()
		{
			Context context = service.getApplicationContext();
			if(new File(context.getFilesDir() + File.separator + "bg.png").exists())
				backgroundBitmap = BitmapFactory
					.decodeFile(context.getFilesDir() + File.separator + "bg.png");
			else
				backgroundBitmap = null;
		}
		public BorderWallpaperEngine(Border_BorderlightWallpaperService service)
		{
			super();
			this.service = service;

		}
		/**
		 * Linear interpolation, for example lerp(20, 40, 0.25) = 25; factor 0 gives from and
		 * factor 1 gives to.
		 */
		public final float lerp(float from, float to, float factor)
		{
			return from + (to - from) * factor;
		}
		// Builds the rounded screen outline, with an optional notch cut into the top edge
		public void updatePath()
		{
			float radiusTop = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.radiustop", 0);
			float radiusBottom = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.radiusbottom", 0);

			float notchHeight = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.notchheight", 0);
			// The stored value is doubled, so a stored 60 gives a 120-pixel notch.
			float notchWidth = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.notchwidth", 0) * 2;
			float innerRadius = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.notchradiustop", 0);
			float innerRadiusBottom = prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.notchradiusbottom", 0);
			// Fullness 0..100 becomes a factor from 1 down to 0 that, below, shifts the control
			// point of each bottom notch corner.
			float notchRadiusBottomInv = 1 - prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.notchfullnessbottom", 0) / 100f;

			// The outline is two pixels larger than the screen; with the start point below, its
			// straight edges lie at -1 and at screenWidth + 1 or screenHeight + 1.
			float rWidth  = screenWidth + 2;
			float rHeight = screenHeight + 2;
			// Straight top length on each side of the notch; for a 1080-wide screen, rWidth 1082,
			// radiusTop 40 and notch 200 give (1082 - 80 - 200) / 2 = 401.
			float topSegment = (rWidth - radiusTop - radiusTop - notchWidth) / 2;

			// For bottom radius 20 and fullness 50, inv is 10, which moves the corner control
			// point from (0, 20) to (-10, 10) relative to the curve's start.
			float inv = notchRadiusBottomInv * innerRadiusBottom;
			borderPath = new Path();

			// Traced counterclockwise from the lower end of the top-right corner: round that
			// corner, run left along the top, then down the left side, along the bottom and up the
			// right side.
			borderPath.moveTo(rWidth - 1, radiusTop - 1);
			borderPath.rQuadTo(0, -radiusTop, -radiusTop, -radiusTop);
			if(landscape || !prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.enablenotch", false))
				borderPath.rLineTo(-(rWidth - radiusTop - radiusTop), 0);
			else
			{
				// The notch detour's horizontal moves add up to -(2 * topSegment + notchWidth) =
				// -(rWidth - 2 * radiusTop), the same as the straight top edge, and its vertical
				// moves cancel, so the path reaches the top-left corner either way.
				borderPath.rLineTo(-topSegment + innerRadius, 0);
				borderPath.rQuadTo(-innerRadius, 0, -innerRadius, innerRadius);
				borderPath.rLineTo(0, notchHeight - innerRadius - innerRadiusBottom);
				borderPath.rQuadTo(-inv, innerRadiusBottom - inv, -innerRadiusBottom, innerRadiusBottom);
				borderPath.rLineTo(-notchWidth + innerRadiusBottom + innerRadiusBottom, 0);
				borderPath.rQuadTo(-innerRadiusBottom + inv, -inv, -innerRadiusBottom, -innerRadiusBottom);
				borderPath.rLineTo(0, -notchHeight + innerRadius + innerRadiusBottom);
				borderPath.rQuadTo(0, -innerRadius, -innerRadius, -innerRadius);
				borderPath.rLineTo(-topSegment + innerRadius, 0);
			}
			borderPath.rQuadTo(-radiusTop, 0, -radiusTop, radiusTop);
			borderPath.rLineTo(0, rHeight - radiusTop - radiusBottom);
			borderPath.rQuadTo(0, radiusBottom, radiusBottom, radiusBottom);
			borderPath.rLineTo(rWidth - radiusBottom - radiusBottom, 0);
			borderPath.rQuadTo(radiusBottom, 0, radiusBottom, -radiusBottom);
			borderPath.rLineTo(0, -(rHeight - radiusTop - radiusBottom));
			borderPath.close();
			clipPath = new Path(borderPath);
			// Filled with the inverse even-odd rule, this path covers everything outside the
			// outline; the draw loop paints it black to mask the corners and the notch.
			clipPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
		}
		// 0 while locked, 1 when already unlocked; otherwise fades in after unlocking
		public final float getAnimationProgress()
		{
			if(keyguardLocked)
				return 0;
			else if(unlocked)
				return 1;
			else
			{
				// Time spent visible before unlocking, converted from nanoseconds to milliseconds.
				// A lock screen seen for under 200 ms gets a 120 ms fade, otherwise 500 ms; for
				// example 250 ms after a long lock gives 250 / 500 = 0.5.
				long lockedDuration = (unlockTime - visibleSince) / 1000000;
				if(lockedDuration < 200)
				{
					long unlockDuration = (System.nanoTime() - unlockTime) / 1000000;
					return Math.min(1, unlockDuration / 120f);
				}
				else
				{
					long unlockDuration = (System.nanoTime() - unlockTime) / 1000000;
					return Math.min(1, unlockDuration / 500f);
				}
			}
		}
		public final void updateLockState()
		{
			KeyguardManager keyguardManager = (KeyguardManager) service.getApplicationContext()
					.getSystemService(Context.KEYGUARD_SERVICE);
			// Only the locked-to-unlocked transition stamps unlockTime, at the first check that
			// finds the keyguard gone; relocking just sets the flag.
			if(keyguardManager.inKeyguardRestrictedInputMode())
				keyguardLocked = true;
			else if(keyguardLocked)
			{
				keyguardLocked = false;
				unlockTime = System.nanoTime();
			}
		}
		@Override
		public WallpaperColors onComputeColors()
		{
			// The reported colours come from the app icon resource, not from the frames this
			// engine draws.
			return WallpaperColors.fromBitmap(BitmapFactory.decodeResource(service.getResources(), R.drawable.icon));
		}
		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			this.surfaceHolder = surfaceHolder;
		}
		@Override
		public void onDestroy()
		{
			super.onDestroy();
			// Stops the self-reposting draw loop so no frames are drawn after destruction, and stops
			// the preference listener so a destroyed engine no longer reacts to changes.
			handler.removeCallbacks(frameCallback);
			if(prefsListener != null)
				prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
		}
		@Override
		public void onSurfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height)
		{
			super.onSurfaceChanged(surfaceHolder, format, width, height);

			// Drawing is done in portrait coordinates; landscape is rotated when drawn
			if(service.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				screenWidth = height;
				screenHeight = width;
				landscape = true;
			}
			else
			{
				screenWidth = width;
				screenHeight = height;
				landscape = false;
			}
			// Paints, colour matrices and the gradient are rebuilt on every surface change to
			// match the new dimensions.
			fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			fillPaint.setStyle(Paint.Style.FILL);
			fillPaint.setColor(Color.BLACK);
			strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			strokePaint.setStyle(Paint.Style.STROKE);
			strokePaint.setColor(Color.WHITE);
			imagePaint = new Paint();
			imagePaint.setColor(Color.WHITE);
			imageColorMatrix = new ColorMatrix();
			scaleMatrix = new ColorMatrix();
			// Both matrices are identity here, so the initial filter leaves colours unchanged; the
			// draw loop rebuilds the filter every frame.
			imageColorMatrix.postConcat(scaleMatrix);
			colorFilter = new ColorMatrixColorFilter(imageColorMatrix);
			imagePaint.setColorFilter(colorFilter);

			// The colour list starts and ends with blue so the sweep wraps without a seam; it is
			// centred on the portrait screen centre.
			gradient = new SweepGradient(screenWidth / 2, screenHeight / 2, new int[] {Color.BLUE, Color.RED, Color.GREEN, Color.BLUE}, null);
			strokePaint.setShader(gradient);
			prefs = service.getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", MODE_PRIVATE);
			if(prefsListener != null)
				prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
			// Unregistering the previous listener first stops a second surface change from leaving
			// two listeners that both rebuild the path.
			prefsListener = new PrefsChangeListener(this);
			// The listener is registered afresh on every surface change, replacing the previous one.
			prefs.registerOnSharedPreferenceChangeListener(prefsListener);
			// updatePath runs after prefs, the dimensions and landscape are set, because it reads
			// all of them.
			updatePath();
			loadBackground();

		}
		class PrefsChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener
		{
			public final BorderWallpaperEngine engine;

			public PrefsChangeListener(BorderWallpaperEngine engine)
			{
				this.engine = engine;
			}
			@Override
			public void onSharedPreferenceChanged(SharedPreferences prefs, String key)
			{
				// Only the outline keys rebuild the path; border size, speed and image settings
				// are read again on each frame and need no handling.
				if(key.equals("com.zalvalor.edgeborderlight.borderlightwall.enablenotch")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.radiustop")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.radiusbottom")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.notchwidth")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.notchheight")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.notchradiustop")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.notchradiusbottom")
					|| key.equals("com.zalvalor.edgeborderlight.borderlightwall.notchfullnessbottom"))
				{
					synchronized(this)
					{
						engine.updatePath();
					}
				}
				else if(key.equals("com.zalvalor.edgeborderlight.borderlightwall.hasnewimage"))
				{
					// The flag is cleared before reloading; that write fires this listener again
					// with the same key, but getBoolean then returns false, so it does not loop.
					if(engine.prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.hasnewimage", false))
					{
						engine.prefs.edit()
							.putBoolean("com.zalvalor.edgeborderlight.borderlightwall.hasnewimage", false)
							.apply();
						engine.loadBackground();
					}
				}
			}
		}
		@Override
		public void onVisibilityChanged(boolean visible)
		{
			this.visible = visible;
			if(visible)
			{
				// Resetting visibleSince on every appearance restarts the grow-in animation and
				// the gradient rotation from zero.
				visibleSince = System.nanoTime();
				updateLockState();
				unlocked = !keyguardLocked;
				if(unlocked)
					unlockTime = 0;
				// Posting starts the self-repeating draw loop; hiding removes the pending frame so
				// the loop stops.
				handler.post(frameCallback);
			}
			else
				handler.removeCallbacks(frameCallback);
		}
		class BorderDrawLoop implements Runnable
		{
			public final BorderWallpaperEngine engine;

			public BorderDrawLoop(BorderWallpaperEngine engine)
			{
				this.engine = engine;
			}
			@Override
			public void run()
			{
				// When the engine is not visible the loop returns without reposting, which ends
				// it.
				if(engine.visible)
				{
					engine.updateLockState();
					Canvas canvas = engine.surfaceHolder.getSurface().lockHardwareCanvas();
					if(engine.landscape)
					{
						// Rotating by -90 degrees and then shifting down by the portrait width
						// maps a portrait point (x, y) to (y, screenWidth - x), so portrait
						// drawing fills the landscape surface.
						Matrix matrix = new Matrix();
						matrix.preRotate(-90f);
						matrix.postTranslate(0, engine.screenWidth);
						canvas.setMatrix(matrix);
					}

					// Milliseconds since the wallpaper appeared minus 300, so the value is
					// negative for the first 300 ms.
					int visibleTime = (int) ((System.nanoTime() - (engine.visibleSince + 300_000_000)) / 1_000_000);
					// The input is clamped to 0..1 over one second. The overshoot curve gives 0 at
					// the start, so no border shows for the first 300 ms, then briefly exceeds 1
					// before settling at 1, making the border grow slightly past its target size.
					float appearScale = new OvershootInterpolator().getInterpolation(
						Math.max(Math.min(visibleTime, 1000), 0) / 1000f);

					float lockedSize = engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.bordersizelockscreen", 20);
					float unlockedSize = engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.bordersize", 20);

					// For locked size 20, unlocked size 40, progress 0.5 and appearScale 1, the
					// width is 30.
					float size = engine.lerp(
						lockedSize,
						unlockedSize,
						engine.getAnimationProgress()) * appearScale;

					canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

					if(engine.backgroundBitmap != null
						&& engine.prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", false))
					{
						// The image is centred; a bitmap larger than the screen gets negative
						// offsets and is cropped evenly on both sides.
						float imageX = (engine.screenWidth - engine.backgroundBitmap.getWidth()) / 2;
						float imageY = (engine.screenHeight - engine.backgroundBitmap.getHeight()) / 2;

						// These values go to setSaturation, so a setting of 50 gives 0.5 and 100
						// gives 0, which is fully grey.
						float desaturationLocked =
							1 - (engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.imagedesaturationlocked", 50)) / 100f;
						float desaturationUnlocked =
							1 - (engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.imagedesaturationunlocked", 50)) / 100f;
						float visibilityLocked =
							(engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.imagevisibilitylocked", 50)) / 100f;
						float visibilityUnlocked =
							(engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.imagevisibilityunlocked", 50)) / 100f;

						float alpha = engine.lerp(
							visibilityLocked,
							visibilityUnlocked,
							engine.getAnimationProgress());
						float desaturation = engine.lerp(
							desaturationLocked,
							desaturationUnlocked,
							engine.getAnimationProgress());
						// setSaturation overwrites the whole matrix, so the scale concatenated
						// next does not build up from frame to frame.
						engine.imageColorMatrix.setSaturation(desaturation);
						// Only red, green and blue are scaled, so lower visibility darkens the
						// image toward black instead of making it transparent; visibility 50
						// halves each channel.
						engine.scaleMatrix.setScale(alpha, alpha, alpha, 1f);
						engine.imageColorMatrix.postConcat(new ColorMatrix(engine.scaleMatrix));
						engine.imagePaint.setColorFilter(new ColorMatrixColorFilter(engine.imageColorMatrix));

						canvas.drawBitmap(engine.backgroundBitmap,
							imageX, imageY,
							engine.imagePaint);
					}
					float speedSetting = engine.prefs.getInt("com.zalvalor.edgeborderlight.borderlightwall.cyclespeed", 10);
					// Higher settings rotate faster: setting 20 gives speed 1, which is one degree
					// per millisecond, and setting 10 gives 11^1.3 ≈ 22.6, about 44 degrees per
					// second.
					double speed = Math.pow(21 - speedSetting, 1.3);
					Matrix matrix = new Matrix();
					matrix.preRotate((float) (visibleTime / speed), engine.screenWidth / 2, engine.screenHeight / 2);
					engine.gradient.setLocalMatrix(matrix);

					engine.strokePaint.setStrokeWidth(size);

					// A stroke width of 0 means a one-pixel hairline in Android, so near-zero
					// widths are skipped rather than drawn.
					if(size > 0.001f)
						canvas.drawPath(engine.borderPath, engine.strokePaint);

					// Drawn after the stroke, the black mask hides the part of the stroke that
					// lies outside the rounded outline.
					canvas.drawPath(engine.clipPath, engine.fillPaint);

					engine.surfaceHolder.getSurface().unlockCanvasAndPost(canvas);
					// Reposting right away keeps frames coming as long as the engine stays
					// visible.
					engine.handler.post(engine.frameCallback);
				}
			}
		}
	}
}
