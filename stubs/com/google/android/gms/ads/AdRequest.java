// Stand-in for the ads library's AdRequest (the ad service is not rebuilt here): the test devices
// are taken and not used, since nothing is fetched.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
