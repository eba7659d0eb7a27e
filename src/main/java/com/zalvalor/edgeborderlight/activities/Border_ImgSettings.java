/*
 * Shows the background-image settings: four seek bars write the image visibility and desaturation
 * percentages for the locked and unlocked states into the wallpaper's preference file, a button
 * starts image selection, and a banner ad is added to a container in the layout. A returned image
 * is passed to BackgroundImageImporter, and the image is switched on both after a successful
 * import and on every resume. Back returns to the main settings.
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
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.handlers.PrefSeekBarListener;
import app.handlers.OpenBackgroundClickListener;
import app.handlers.CloseImageClickListener;
import app.handlers.AdVisibilityListener;
import app.settings.BackgroundImageImporter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvalor.edgeborderlight.R;

public class Border_ImgSettings extends m
{
	public Animation bounceAnimation;
	public TextView setBgImageButton;
	public TextView closeButton;
	public SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.border_img_settings);

		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);

		setBgImageButton = findViewById(R.id.setBgImage);
		closeButton = findViewById(R.id.closeImageSettings);
		// The banner is created in code and added to the ads_img_setting container, which is also
		// handed to AdVisibilityListener.
		AdView ad = new AdView(this);
		ad.setAdSize(AdSize.BANNER);

		View adviewParent = findViewById(R.id.ads_img_setting);
		ad.setAdUnitId(getResources().getString(R.string.banner_id));
		((LinearLayout) adviewParent).addView(ad);
		AdRequest adRequest = new AdRequest.Builder()
   			.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
   			.addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C")
   			.addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A")
   			.addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5")
   			.addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE")
   			.addTestDevice("3C61AA36003C407DBAE9DF4532246C29")
   			.addTestDevice("79B8E876A8F384F41C9E69420F0BDC81")
   			.build();

		
		ad.loadAd(adRequest);
		ad.setAdListener(new AdVisibilityListener(this, adviewParent));

		// prefs has to be assigned before bindSeekBar runs, because bindSeekBar reads it.
		prefs = getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", MODE_PRIVATE);
		bindSeekBar(R.id.seekBarVisibilityLocked, "com.zalvalor.edgeborderlight.borderlightwall.imagevisibilitylocked");
		bindSeekBar(R.id.seekBarVisibilityUnlocked, "com.zalvalor.edgeborderlight.borderlightwall.imagevisibilityunlocked");
		bindSeekBar(R.id.seekBarDesaturationLocked, "com.zalvalor.edgeborderlight.borderlightwall.imagedesaturationlocked");
		bindSeekBar(R.id.seekBarDesaturationUnlocked, "com.zalvalor.edgeborderlight.borderlightwall.imagedesaturationunlocked");

		setBgImageButton.setOnClickListener(new OpenBackgroundClickListener(this));

		closeButton.setOnClickListener(new CloseImageClickListener(this));

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Shows the stored percentage, or 0 when the key is unset, and attaches a listener that writes
	 * changes back under the same key.
	 */
	public final void bindSeekBar(int id, String pref)
	{
		SeekBar seekBar = findViewById(id);
		seekBar.setProgress(prefs.getInt(pref, 0));
		seekBar.setOnSeekBarChangeListener(new PrefSeekBarListener(prefs, pref));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{ 
		// Only results for request code 1 are handled; other codes, cancellations and null data
		// are ignored.
		if(requestCode == 1)
		{ 
			if(resultCode == Activity.RESULT_OK)
			{ 
				if(data != null)
				{
					try
					{
						BackgroundImageImporter importer = new BackgroundImageImporter();
						// If the import throws, the stack trace is printed and enableimage is left
						// unchanged.
						importer.importImage(data.getData(), this);
						prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", true).apply();
					}

					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
		} 
	}

	@Override
	public void onBackPressed()
	{
		// Starts the main settings screen anew and finishes this one instead of just popping back.
		startActivity(new Intent(getApplicationContext(), Border_MainSettings.class));
		finish();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, so opening or returning to this screen always turns the image on.
		prefs.edit().putBoolean("com.zalvalor.edgeborderlight.borderlightwall.enableimage", true).apply();
	}
	
	
}
