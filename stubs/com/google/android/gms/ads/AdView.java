// Stand-in for the ads library's AdView (the ad service is not rebuilt here): an empty view.
// Nothing is fetched; a load reports onAdLoaded to the listener, posted on the main looper, since
// the screens set the listener after loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Nothing checks that a size and unit id were set, while the ads library throws
     * IllegalStateException on loadAd without them.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }
}
