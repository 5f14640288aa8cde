/*
 * Handles the interstitial shown from the splash screen. Closing it recycles the shared ad by
 * clearing the listener, the ad and the request and asking for a new load, then opens
 * SplashHomeActivity. Load and failure events are only logged.
 */
package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class SplashAdListener extends AdListener {
    private final Splash_screen activity;

    SplashAdListener(Splash_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        // Unlike MenuAdListener, this listener does not finish the splash activity.
        activity.startActivity(new Intent(activity, SplashHomeActivity.class));
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e(activity.TAG, "onAdLoaded: " );
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e(activity.TAG, "onAdFailedToLoad: " );
    }
}
