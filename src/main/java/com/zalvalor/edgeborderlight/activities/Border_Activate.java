package com.zalvalor.edgeborderlight.activities;

import a.b.a.m;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalvalor.edgeborderlight.R;

/**
 * Asks the system to set the border as live wallpaper; once it is set, the settings open.
 */
public class Border_Activate extends m implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_activate);
        findViewById(R.id.activate).setOnClickListener(this);
    }

    public void onClick(View view) {
        // Opens the system preview for this app's own wallpaper service, not the general chooser.
        // Request code 1 ties the result below to this request.
        Intent intent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, Border_BorderlightWallpaperService.class));
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The preview returns RESULT_OK only when the user set the wallpaper.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            startActivity(new Intent(this, Border_MainSettings.class));
            // Finishing drops the activate screen, so back from the settings does not land here
            // again.
            finish();
        }
    }
}
