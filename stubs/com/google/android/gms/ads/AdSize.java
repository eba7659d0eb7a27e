// Stand-in for the ads library's AdSize (the ad service is not rebuilt here): the banner size.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Carries no width or height, unlike the ads library's BANNER of 320 by 50 dp.
     */
    public static final AdSize BANNER = new AdSize();
}
