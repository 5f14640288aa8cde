/*
 * Passes Google Mobile Ads events on to the DrawMoreSubActivity it was built with, writing
 * straight into that activity's progressBar, blastView and adsEnabled fields. Those views must
 * already exist when a callback fires.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

/**
 * Every callback hides progressBar and blastView on the DrawMoreSubActivity. onAdClosed also sets
 * adsEnabled true and calls showInterstitial, while onAdLoaded sets it false.
 */
class AdStatusListener extends AdListener {
    final DrawMoreSubActivity activity;

    AdStatusListener(DrawMoreSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("ad cloced", "ad closed");
        activity.progressBar.setVisibility(View.GONE);
        activity.blastView.setVisibility(View.GONE);
        activity.adsEnabled = true;
        activity.showInterstitial();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("loaded", "loaded");
        activity.adsEnabled = false;
        activity.progressBar.setVisibility(View.GONE);
        activity.blastView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        // The error code i only goes to the superclass; the log line does not include it.
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");
        activity.progressBar.setVisibility(View.GONE);
        activity.blastView.setVisibility(View.GONE);
    }
}
