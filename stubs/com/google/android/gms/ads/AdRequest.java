// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads, not served on Maven Central): a request; test device ids are accepted and dropped.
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
