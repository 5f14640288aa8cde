/*
 * Ad callbacks for the album screen. A loaded ad shows the ad button through the static
 * AlbumImagesActivity.moreAppView. A failed load hides the button and calls the activity's
 * showInterstitial to try again.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AlbumInterstitialListener extends AdListener {
    private final AlbumImagesActivity activity;

    AlbumInterstitialListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");

        AlbumImagesActivity.moreAppView.setVisibility(View.GONE);
        activity.showInterstitial();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("load", "load");

        AlbumImagesActivity.moreAppView.setVisibility(View.VISIBLE);
    }
}
