/*
 * Ad listener for the more-pics screen. A failed load hides the more-apps view and calls
 * showInterstitial again, while a successful load shows that view.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class MorePicsRetryAdListener extends AdListener {
    private final MorePicsActivity activity;

    MorePicsRetryAdListener(MorePicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");

        MorePicsActivity.moreAppView.setVisibility(View.GONE);
        // Each failure hands control back to the activity's showInterstitial.
        activity.showInterstitial();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("load", "load");

        MorePicsActivity.moreAppView.setVisibility(View.VISIBLE);

    }
}
