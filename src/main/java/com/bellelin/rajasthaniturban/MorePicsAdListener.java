/*
 * Watches the shared interstitial shown from DrawActivity before MorePicsActivity opens. When the
 * ad closes, it drops the interstitial and requests another one through MainApplication. It then
 * starts MorePicsActivity with a right-in, left-out transition, so that screen opens only after
 * the ad is dismissed. A load success or failure is only logged.
 */
package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

class MorePicsAdListener extends AdListener {
    final DrawActivity drawActivity;

    MorePicsAdListener(DrawActivity drawActivity) {
        this.drawActivity = drawActivity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        Intent intent = new Intent(this.drawActivity, MorePicsActivity.class);
        this.drawActivity.startActivity(intent);
        // overridePendingTransition must follow startActivity to apply to that launch.
        this.drawActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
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
