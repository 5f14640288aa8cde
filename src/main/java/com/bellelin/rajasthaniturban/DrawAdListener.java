/*
 * Watches the shared interstitial while DrawActivity saves an image. When the ad closes, it drops
 * the spent ad and requests a new one through MainApplication. Only then does it open the
 * full-screen view of the saved image. A load success or failure is only logged.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

class DrawAdListener extends AdListener {
    final DrawActivity.SaveImageTask holder;

    DrawAdListener(DrawActivity.SaveImageTask saveImageTask) {
        this.holder = saveImageTask;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // The listener is detached before the reference is dropped, so the closed ad no longer
        // reports back to this task.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        this.holder.drawActivity.openFullScreenImage();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("TAG", "fail add==");
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("TAG", "without add== 0");
    }
}
