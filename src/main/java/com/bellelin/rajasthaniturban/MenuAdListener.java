/*
 * Handles the interstitial shown from the menu screen. When the user closes it, the listener and
 * ad objects are cleared, a new interstitial is requested through MainApplication and the menu
 * activity finishes.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class MenuAdListener extends AdListener {
    private final Splash_MenuActivity activity;

    MenuAdListener(Splash_MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Order of steps: detach this listener, drop the old ad and its request, then ask for a
        // new load.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        activity.finish();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("TAG", "without add== 0");

    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("TAG", "fail add==");
    }
}
