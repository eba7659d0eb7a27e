/*
 * Shows the notch settings: five seek bars write the notch width, height, top and bottom corner
 * radius and bottom fullness into the wallpaper's preference file, and the wallpaper's change
 * listener rebuilds its outline whenever one of these keys changes. A banner ad is added to the
 * ads_notch_setting container. The close button uses NotchBackClickListener, and the back key
 * starts the main settings screen and finishes this one.
 */
package com.zalvalor.edgeborderlight.activities;

import a.b.a.m;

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

import app.handlers.NotchBackClickListener;
import app.handlers.AdVisibilityListener;
import app.handlers.PrefSeekBarListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvalor.edgeborderlight.R;

public class Border_NotchSetings extends m
{
	public Animation bounceAnimation;
	public TextView closeButton;
	public SharedPreferences prefs;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.border_notch_settings);

		closeButton = findViewById(R.id.closeNotchSettings);
		bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
		
		AdView ad = new AdView(this);
		ad.setAdSize(AdSize.BANNER);

		View adviewParent = findViewById(R.id.ads_notch_setting);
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

		// prefs must be set before the bindSeekBar calls below, which read it.
		prefs = getSharedPreferences("com.zalvalor.edgeborderlight.borderlightwall", MODE_PRIVATE);

		bindSeekBar(R.id.seekBarNotchWidth, "com.zalvalor.edgeborderlight.borderlightwall.notchwidth");
		bindSeekBar(R.id.seekBarNotchHeight, "com.zalvalor.edgeborderlight.borderlightwall.notchheight");
		bindSeekBar(R.id.seekBarNotchRadiusTop, "com.zalvalor.edgeborderlight.borderlightwall.notchradiustop");
		bindSeekBar(R.id.seekBarNotchRadiusBottom, "com.zalvalor.edgeborderlight.borderlightwall.notchradiusbottom");
		// The wallpaper uses this value as 1 - value / 100, so 100 gives ordinary rounded bottom
		// corners.
		bindSeekBar(R.id.seekBarNotchFullness, "com.zalvalor.edgeborderlight.borderlightwall.notchfullnessbottom");


		closeButton.setOnClickListener(new NotchBackClickListener(this));

		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}

	/**
	 * Shows the stored value, or 0 when the key is unset, and saves later changes through
	 * PrefSeekBarListener under the same key.
	 */
	public final void bindSeekBar(int id, String pref)
	{
		SeekBar seekBar = findViewById(id);
		seekBar.setProgress(prefs.getInt(pref, 0));
		seekBar.setOnSeekBarChangeListener(new PrefSeekBarListener(prefs, pref));
	}

	@Override
	public void onBackPressed()
	{
		// Opens the main settings screen anew and finishes this one rather than returning through
		// the back stack.
		startActivity(new Intent(getApplicationContext(), Border_MainSettings.class));
		finish();
	}
}
