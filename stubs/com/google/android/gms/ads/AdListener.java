// Stand-in for com.google.android.gms.ads.AdListener (Google Mobile Ads, not served on Maven Central): ad events, all no-ops.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
