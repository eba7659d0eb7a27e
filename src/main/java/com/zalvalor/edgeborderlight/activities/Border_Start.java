/*
 * Main menu screen. On create it asks the shared GlobalApplication to load an interstitial, adds a
 * banner ad to a layout container, and sends clicks from four image buttons to onClick. Start
 * shows the interstitial when one is ready and attaches StartAdListener to it; otherwise it opens
 * Border_Activate directly and finishes. Rate and back both open the same rate, share and
 * no-thanks dialog, differing only in the no-thanks listener, and onResume asks for a new
 * interstitial whenever none is ready.
 */
package com.zalvalor.edgeborderlight.activities;

import a.b.a.m;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import b.b.b.a.b.d.d;

import app.edge.border.handlers.NoThanksClickListener;
import app.edge.border.handlers.NoThanksListener;
import app.handlers.RateAppClickListener;
import app.edge.border.handlers.ShareAppClickListener;
import app.edge.border.handlers.ShareHelper;
import app.handlers.StartAdListener;
import app.handlers.AdVisibilityListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.zalvalor.edgeborderlight.R;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

/**
 * Acts as the single click listener for all four buttons; onClick tells them apart by view id.
 */
public class Border_Start extends m implements View.OnClickListener {

    public ImageView startButton, rateButton, shareButton, privacyButton;
    public Animation bounceAnimation;
    public ShareHelper shareHelper = new ShareHelper();

    // Lets helper classes run the base activity's back-press handling.
    public static void performBaseBackPressed(Border_Start start) {
        start.e_3.a();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.border_start);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Requested on create so an interstitial may already be ready by the time start is tapped.
        GlobalApplication.getInstance().loadInterstitialAd();

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        // The container from the border_start layout is cast to LinearLayout, and the banner is
        // added to it before the request is built.
        final View adLayout = findViewById(R.id.viewAdLayout);
        adView.setAdUnitId(getResources().getString(R.string.banner_id));
        ((LinearLayout) adLayout).addView(adView);

        AdRequest.Builder request = new AdRequest.Builder();
        // Devices registered with addTestDevice receive test ads for this request instead of live
        // ones.
        request.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
        request.addTestDevice("EAB084D3071E8E4E9A5F3FFF0F04A95C");
        request.addTestDevice("5CCFF6A0E18DB2A49C41BC56ABB0C94A");
        request.addTestDevice("6EBDEC7FBC42F2BEF5DA2F25DEAC65D5");
        request.addTestDevice("28A99DFB298BBC5377501E1C5A90E2EE");
        request.addTestDevice("3C61AA36003C407DBAE9DF4532246C29");
        request.addTestDevice("79B8E876A8F384F41C9E69420F0BDC81");

        AdRequest adRequest = request.build();
        adView.loadAd(adRequest);
        // The listener is set after loadAd and receives the banner's container as well as this
        // activity.
        adView.setAdListener(new AdVisibilityListener(this, adLayout));

        // One animation instance is shared by all four buttons; each click starts it on the
        // clicked view.
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        shareButton = findViewById(R.id.img_share);
        rateButton = findViewById(R.id.img_rate);
        privacyButton = findViewById(R.id.img_privacy);

        startButton = findViewById(R.id.iv_start);
        startButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);
        rateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked first so that a ready interstitial is not requested again each time the screen
        // comes back to the foreground.
        if (!GlobalApplication.getInstance().isInterstitialReady()) {
            GlobalApplication.getInstance().loadInterstitialAd();
        }
    }

    /**
     * Replaces the default back action with the exit dialog; the base back handling is reached
     * only through performBaseBackPressed. If building the dialog throws, the exception is caught
     * and nothing else happens.
     */
    public void onBackPressed() {
        try {
            final Dialog dialog = new Dialog(Border_Start.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dailog_back);
            // Width is the device screen width in pixels less 50, so on a 1080-pixel-wide screen
            // the dialog is 1030 pixels wide; height wraps its content.
            dialog.getWindow().setLayout(Resources.getSystem().getDisplayMetrics().widthPixels - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
            dialog.setCancelable(true);
            // The back key can still dismiss the dialog, but a tap outside it cannot.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();

            LinearLayout btn_rateus = dialog.findViewById(R.id.rateus);
            LinearLayout btn_shareapp = dialog.findViewById(R.id.shareapp);
            LinearLayout btn_nothnks = dialog.findViewById(R.id.nothnks);

            // Each listener receives this activity, and the share and no-thanks listeners also
            // receive the dialog.
            btn_rateus.setOnClickListener(new RateAppClickListener(Border_Start.this));
            btn_shareapp.setOnClickListener(new ShareAppClickListener(Border_Start.this, dialog));
            btn_nothnks.setOnClickListener(new NoThanksListener(Border_Start.this, dialog));
        } catch (Exception ex) {
            ex.getMessage();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                // When an interstitial is loaded, it is shown and this branch only attaches the
                // listener, which opens the activation screen once the ad closes.
                if (GlobalApplication.getInstance().showInterstitialAd()) {
                    GlobalApplication.getInstance().interstitialAd.setAdListener(new StartAdListener(Border_Start.this));
                } else {
                    // Both branches play the bounce, open the activation screen with CLEAR_TOP and
                    // SINGLE_TOP, and finish this screen; at API 23 and above the second block
                    // runs.
                    if (Build.VERSION.SDK_INT < 23) {
                        startButton.startAnimation(bounceAnimation);
                        startActivity(
                                new Intent(getApplicationContext(), Border_Activate.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                        .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        );

                        // Finishing removes the start screen from the back stack, so it is not
                        // left under the activation screen.
                        finish();
                        break;
                    }
                    startButton.startAnimation(bounceAnimation);
                    startActivity(
                            new Intent(getApplicationContext(), Border_Activate.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    );

                    finish();
                }
                break;
            case R.id.img_privacy:
                privacyButton.startAnimation(bounceAnimation);
                // The privacy screen is started on top without finishing this one, so back from it
                // returns to this menu.
                startActivity(new Intent(Border_Start.this, Border_Privacy.class));
                break;
            case R.id.img_rate:
                rateButton.startAnimation(bounceAnimation);
                try {
                    // This builds the same layout as the back dialog, but its NoThanks
                    // click-listener only closes the dialog instead of leaving.
                    final Dialog dialog = new Dialog(Border_Start.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dailog_back);
                    // Width here is the value of d.b() less 50, not the system display metrics
                    // used in onBackPressed.
                    dialog.getWindow().setLayout(d.b() - 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();

                    LinearLayout btn_rateus = dialog.findViewById(R.id.rateus);
                    LinearLayout btn_shareapp = dialog.findViewById(R.id.shareapp);
                    LinearLayout btn_nothnks = dialog.findViewById(R.id.nothnks);

                    btn_rateus.setOnClickListener(new RateAppClickListener(Border_Start.this));
                    btn_shareapp.setOnClickListener(new ShareAppClickListener(Border_Start.this, dialog));
                    btn_nothnks.setOnClickListener(new NoThanksClickListener(Border_Start.this, dialog));
                } catch (Exception ex) {
                    ex.getMessage();
                }
                break;
            case R.id.img_share:
                shareButton.startAnimation(bounceAnimation);
                // The share button opens no dialog; sharing goes straight to ShareHelper with this
                // activity.
                shareHelper.share(Border_Start.this);
                break;
        }
    }
}
