/*
 * Drives the app's entry screens under Robolectric: each test builds an activity, clicks a view by
 * id or presses back, then checks the next started intent, the latest dialog or whether the
 * activity is finishing. The flows run from splash to start screen, from start screen to
 * activation with and without a ready interstitial, through the privacy, share and rate buttons
 * and the exit dialog, and from activation to main settings once the live wallpaper preview
 * returns. Ad callbacks arrive as posts to the main looper, so tests idle that looper wherever an
 * ad must load or show before the next step.
 */
package com.zalvalor.edgeborderlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.zalvalor.edgeborderlight.activities.Border_Activate;
import com.zalvalor.edgeborderlight.activities.Border_BorderlightWallpaperService;
import com.zalvalor.edgeborderlight.activities.Border_MainSettings;
import com.zalvalor.edgeborderlight.activities.Border_Privacy;
import com.zalvalor.edgeborderlight.activities.Border_Splash;
import com.zalvalor.edgeborderlight.activities.Border_Start;
import com.zalvalor.edgeborderlight.share.GlobalApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    /**
     * setup() drives create, start, resume and visible and runs what those steps posted to the
     * main looper, so the interstitial has already reported ready when a test begins.
     */
    private Border_Start start() {
        return Robolectric.buildActivity(Border_Start.class).setup().get();
    }

    /**
     * Returns the dialog shown most recently, which is the one the click opened if it opened one;
     * later clicks on its views act on that same instance.
     */
    private Dialog click(Border_Start start, int id) {
        start.findViewById(id).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void splashOpensStartScreenAfterItsDelay() {
        Border_Splash splash = Robolectric.buildActivity(Border_Splash.class).setup().get();
        // Nothing starts at once, since the splash's move on waits on a delayed main-looper task.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the main looper's clock by three seconds runs tasks posted with a delay up to
        // that long, and one of them starts the start screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(Border_Start.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void startButtonShowsReadyAdThenOpensActivation() {
        Border_Start start = start();
        start.findViewById(R.id.iv_start).performClick();
        // With an ad ready the click only shows it; InterstitialAd.show posts onAdOpened and
        // onAdClosed to the main looper, so no screen has started yet.
        assertNull(shadowOf(start).getNextStartedActivity());
        // Running those posted callbacks is what opens activation and finishes the start screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Border_Activate.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void startButtonWithoutAdOpensActivationAtOnce() {
        Border_Start start = start();
        // The loaded ad is spent, so none is ready.
        assertTrue(GlobalApplication.getInstance().showInterstitialAd());
        // Idling runs the callbacks that show posted, so they cannot fire in the middle of the
        // click below.
        shadowOf(Looper.getMainLooper()).idle();
        // With isLoaded false the click starts activation at once, with no idle between the click
        // and the check.
        start.findViewById(R.id.iv_start).performClick();
        assertEquals(Border_Activate.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void privacyButtonOpensBundledPolicy() throws Exception {
        Border_Start start = start();
        start.findViewById(R.id.img_privacy).performClick();
        Intent intent = shadowOf(start).getNextStartedActivity();
        assertEquals(Border_Privacy.class.getName(), intent.getComponent().getClassName());
        // Building the privacy screen from the captured intent passes it any extras the start
        // screen set.
        Border_Privacy privacy = Robolectric.buildActivity(Border_Privacy.class, intent).setup().get();
        WebView webView = privacy.findViewById(R.id.webview);
        assertEquals("file:///android_asset/privacyPolicy.html", shadowOf(webView).getLastLoadedUrl());
        // open throws IOException when the asset is absent, so this fails unless the page the
        // WebView loads is bundled.
        privacy.getAssets().open("privacyPolicy.html").close();
    }

    /**
     * Expects a chooser wrapping a plain-text ACTION_SEND whose text is the store page link; both
     * the share button and the rate dialog's share entry must produce it.
     */
    private static void assertSharesStoreLink(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.zalvalor.edgeborderlight", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shareButtonSharesStoreLink() {
        Border_Start start = start();
        start.findViewById(R.id.img_share).performClick();
        assertSharesStoreLink(shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void rateDialogRatesSharesAndCloses() {
        Border_Start start = start();
        Dialog dialog = click(start, R.id.img_rate);
        dialog.findViewById(R.id.rateus).performClick();
        // Robolectric does not check by default that an activity resolves, so the market: intent
        // is recorded as started.
        assertEquals(Uri.parse("market://details?id=com.zalvalor.edgeborderlight"), shadowOf(start).getNextStartedActivity().getData());

        // Share is clicked on the same dialog after rating, and must dismiss it.
        dialog.findViewById(R.id.shareapp).performClick();
        assertFalse(dialog.isShowing());
        assertSharesStoreLink(shadowOf(start).getNextStartedActivity());

        // A fresh rate dialog is opened for the no-thanks case, which must dismiss it yet leave
        // the start screen running.
        dialog = click(start, R.id.img_rate);
        dialog.findViewById(R.id.nothnks).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(start.isFinishing());
    }

    @Test
    public void rateWithoutStoreAppFallsBackToWebPage() {
        Border_Start start = start();
        // With checks on, startActivity throws ActivityNotFoundException for any intent that
        // nothing resolves, the market: link included.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zalvalor.edgeborderlight"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web URL resolves now, so the started intent must be this ACTION_VIEW of the
        // store page.
        shadowOf(start.getPackageManager()).addResolveInfoForIntent(web, browser);

        click(start, R.id.img_rate).findViewById(R.id.rateus).performClick();
        assertEquals(web.getData(), shadowOf(start).getNextStartedActivity().getData());
    }

    @Test
    public void backOpensExitDialogWhoseNoThanksLeaves() {
        Border_Start start = start();
        // Back does not finish at once; it shows an exit dialog carrying the same rate entry as
        // the rate dialog.
        start.onBackPressed();
        assertFalse(start.isFinishing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rateus).performClick();
        assertEquals(Uri.parse("market://details?id=com.zalvalor.edgeborderlight"), shadowOf(start).getNextStartedActivity().getData());
        // Unlike the rate dialog's no-thanks, this one also finishes the start screen.
        dialog.findViewById(R.id.nothnks).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(start.isFinishing());
    }

    @Test
    public void bannerShowsOnceLoadedAndGoesWhenLoadingFails() {
        Border_Start start = start();
        View banner = start.findViewById(R.id.viewAdLayout);
        // Setup has already run the posted onAdLoaded, after which the banner is visible.
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The AdView here only ever reports onAdLoaded, so a failed load is driven by calling
        // onAdFailedToLoad directly on a new listener bound to the same view.
        new app.handlers.AdVisibilityListener(start, banner).onAdFailedToLoad(3);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void activationOpensSettingsOnlyOnceWallpaperIsSet() {
        Border_Activate activate = Robolectric.buildActivity(Border_Activate.class).setup().get();
        // The click asks the system to preview this app's live wallpaper service, waiting for a
        // result.
        activate.findViewById(R.id.activate).performClick();
        Intent preview = shadowOf(activate).getNextStartedActivity();
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, preview.getAction());
        assertEquals(new ComponentName(activate, Border_BorderlightWallpaperService.class),
                preview.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));

        // A cancelled preview leaves the user on activation with nothing started.
        shadowOf(activate).receiveResult(preview, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(activate).getNextStartedActivity());
        assertFalse(activate.isFinishing());

        // RESULT_OK counts as the wallpaper being set: settings open and activation finishes.
        shadowOf(activate).receiveResult(preview, Activity.RESULT_OK, null);
        assertEquals(Border_MainSettings.class.getName(), shadowOf(activate).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activate.isFinishing());
    }
}
