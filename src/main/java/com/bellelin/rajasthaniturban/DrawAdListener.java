package com.bellelin.rajasthaniturban;

import android.util.Log;

import com.google.android.gms.ads.b_2;

/**
 * Interstitial listener for DrawActivity.SaveImageTask.
 */
class DrawAdListener extends b_2 {
    final DrawActivity.SaveImageTask holder;

    DrawAdListener(DrawActivity.SaveImageTask saveImageTask) {
        this.holder = saveImageTask;
    }

    @Override
    public void a() {
        // The shared ad is detached, discarded and reloaded before the full-screen image opens, so
        // the next display gets a new request.
        super.a();
        MainApplication.getInstance().interstitialAd.a((b_2) null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        this.holder.drawActivity.openFullScreenImage();
    }

    @Override
    public void a(int i) {
        super.a(i);
        Log.e("TAG", "fail add==");
    }

    @Override
    public void d() {
        super.d();
        Log.e("TAG", "without add== 0");
    }
}
