/*
 * Shows the main wallpaper settings: seek bars for cycle speed, border size and corner radii,
 * switches for the notch and the image, buttons that open their detail screens, and buttons for
 * deactivate, export and import. All values go to the same preference file that the wallpaper
 * reads. A detail button is visible only while its switch is on, and the image switch is resynced
 * on each resume because other screens change enableimage. An interstitial ad is loaded through
 * GlobalApplication.
 */
package com.zalvalor.edgeborderlight.activities;

import a.b.a.m;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import app.handlers.PrefSeekBarListener;
import app.handlers.DiactiveClickListener;
import app.handlers.NotchSwitchListener;
import app.handlers.ImageSwitchListener;
import app.handlers.ShowNotchClickListener;
import app.handlers.ImgSettingsClickListener;
import app.handlers.ExportSettingsClickListener;
import app.handlers.ImportSettingsClickListener;
import app.settings.BackgroundImageImporter;
import app.settings.SettingsImporter;

import com.zalvalor.edgeborderlight.R;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

public class Border_MainSettings extends m
{
	public String logTag = "TAG";
    public TextView showNotchSettingsButton;
	public TextView showImageSettingsButton;
	public TextView diactiveButton;
	public Animation bounceAnimation;
	public SharedPreferences prefs;

	/**
	 * Delegates to SettingsImporter.applyEntries and returns its boolean result.
	 */
	public boolean importSettings(String entries)
	{
		return new SettingsImporter(this).applyEntries(entries);
	}

	@Override
	public void onBackPressed()
	{
		// Calls WallpaperResetter.reset() before starting Border_Start.
		WallpaperResetter.reset();
		startActivity(new Intent(this, Border_Start.class));
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.border_settings);
		GlobalApplication.getInstance().loadInterstitialAd(); 
		showNotchSettingsButton = findViewById(R.id.showNotchSettings);
		showImageSettingsButton = findViewById(R.id.showImageSettings);
		diactiveButton = findViewById(R.id.diactive);
		// Both detail buttons start hidden and are shown below to match the stored switch states.
		showImageSettingsButton.setVisibility(View.GONE);
		showNotchSettingsButton.setVisibility(View.GONE);
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

		diactiveButton.setOnClickListener(new DiactiveClickListener(this));
		prefs = getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", MODE_PRIVATE);
		bindSeekBar(R.id.seekBarSpeed, "com.zalvalor.edgeborderlight.borderlightwall.cyclespeed");
		bindSeekBar(R.id.seekBarBorderSize, "com.zalvalor.edgeborderlight.borderlightwall.bordersize");
		bindSeekBar(R.id.seekBarRadiusBottom, "com.zalvalor.edgeborderlight.borderlightwall.radiusbottom");
		bindSeekBar(R.id.seekBarRadiusTop, "com.zalvalor.edgeborderlight.borderlightwall.radiustop");

		Switch notchSwitch = findViewById(R.id.switchNotch);
		// The stored state is applied before the listener is attached, so this setChecked call
		// does not trigger NotchSwitchListener.
		notchSwitch.setChecked(prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.enablenotch", false));
		notchSwitch.setOnCheckedChangeListener(new NotchSwitchListener(this));
		if (notchSwitch.isChecked())
		{
			showNotchSettingsButton.setVisibility(View.VISIBLE);
		}
		else
		{
			showNotchSettingsButton.setVisibility(View.GONE);
		}


		Switch imageSwitch = findViewById(R.id.switchImage);
		// Same ordering as the notch switch: the state is restored before ImageSwitchListener is
		// attached.
		imageSwitch.setChecked(prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", false));
		imageSwitch.setOnCheckedChangeListener(new ImageSwitchListener(this));
		if (imageSwitch.isChecked())
		{
			showImageSettingsButton.setVisibility(View.VISIBLE);
		}
		else
		{
			showImageSettingsButton.setVisibility(View.GONE);
		}


		showNotchSettingsButton.setOnClickListener(new ShowNotchClickListener(this));

		showImageSettingsButton.setOnClickListener(new ImgSettingsClickListener(this));

		View exportButton = findViewById(R.id.copySettings);

		exportButton.setOnClickListener(new ExportSettingsClickListener(this));

		View importButton = findViewById(R.id.importSettings);

		importButton.setOnClickListener(new ImportSettingsClickListener(this));

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	public final void bindSeekBar(int id, String pref)
	{
		SeekBar seekBar = findViewById(id);
		seekBar.setProgress(prefs.getInt(pref, 0));
		seekBar.setOnSeekBarChangeListener(new PrefSeekBarListener(prefs, pref));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		if(requestCode == 1)
		{ 
			if(resultCode == Activity.RESULT_OK)
			{ 
				if(data != null)
				{
					try
					{
						BackgroundImageImporter importer = new BackgroundImageImporter();
						importer.importImage(data.getData(), this);
						prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", true).apply();
						// Returning here skips the final write, so only a successful import leaves
						// enableimage true.
						return;
					}

					catch(Exception e)
					{
						e.printStackTrace();
					}

				}
			}
		} 
		// Any other outcome, whether a different request code, a cancellation, null data or an
		// import exception, turns the image off.
		prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", false).apply();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Reloads the interstitial whenever it is not ready on return to this screen.
		if(!GlobalApplication.getInstance().isInterstitialReady())
			GlobalApplication.getInstance().loadInterstitialAd();
		
		Switch imageSwitch = findViewById(R.id.switchImage);
		// Other screens change enableimage, so the switch is resynced here; because its listener
		// is already attached, a changed value also fires ImageSwitchListener.
		imageSwitch.setChecked(prefs.getBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", false));
	}
}
