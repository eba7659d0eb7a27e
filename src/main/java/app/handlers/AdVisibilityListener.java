/*
 * Shows a view once an ad has loaded and takes it out of the layout when loading fails. The other
 * ad callbacks do nothing.
 */
package app.handlers;

import android.view.View;

import com.google.android.gms.ads.AdListener;
import a.b.a.m;

public class AdVisibilityListener extends AdListener {

    public final View view;

    public AdVisibilityListener(m settings, View view) {
        this.view = view;
    }

    @Override
    public void onAdLoaded() {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // GONE rather than INVISIBLE, so a failed ad leaves no empty space in the layout.
        this.view.setVisibility(View.GONE);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
