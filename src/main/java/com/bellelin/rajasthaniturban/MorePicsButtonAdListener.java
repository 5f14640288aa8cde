/*
 * Callbacks for the interstitial started from the MorePicsActivity button, acting on that screen's
 * static views and its adsEnabled flag. Every outcome hides both the button and the blast
 * animation. Only a close turns adsEnabled back on and calls showInterstitial to reveal or load
 * the next ad.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class MorePicsButtonAdListener extends AdListener {
    private final MorePicsActivity activity;

    MorePicsButtonAdListener(MorePicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("ad cloced", "ad closed");

        MorePicsActivity.blastView.setVisibility(View.GONE);
        MorePicsActivity.moreAppView.setVisibility(View.GONE);

        MorePicsActivity.adsEnabled = true;
        activity.showInterstitial();

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("loaded", "loaded");
        // A load reported here keeps adsEnabled false, so onResume will not reveal the button.
        MorePicsActivity.adsEnabled = false;

        MorePicsActivity.blastView.setVisibility(View.GONE);
        MorePicsActivity.moreAppView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");

        MorePicsActivity.blastView.setVisibility(View.GONE);
        MorePicsActivity.moreAppView.setVisibility(View.GONE);
    }
}
