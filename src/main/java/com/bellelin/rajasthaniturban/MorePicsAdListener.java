package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.ads.b_2;

/**
 * Interstitial listener attached from DrawActivity for the more-pics flow.
 */
class MorePicsAdListener extends b_2 {
    final DrawActivity drawActivity;

    MorePicsAdListener(DrawActivity drawActivity2) {
        this.drawActivity = drawActivity2;
    }

    @Override
    public void a() {
        // This override detaches, discards and reloads the shared ad before MorePicsActivity
        // opens, so the next screen starts with a new request.
        super.a();
        MainApplication.getInstance().interstitialAd.a((b_2) null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        Intent intent = new Intent(this.drawActivity, MorePicsActivity.class);
        this.drawActivity.startActivity(intent);
        this.drawActivity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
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
