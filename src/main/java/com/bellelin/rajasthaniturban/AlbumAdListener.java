/*
 * Listens to the interstitial shown from the album screen. Closing the ad hides both overlays,
 * turns ad triggers back on and hands control to the activity's showInterstitial. A load or a
 * failure only hides the overlays.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class AlbumAdListener extends AdListener {
    private final AlbumAdClickListener owner;

    AlbumAdListener(AlbumAdClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
        Log.e("ad cloced", "ad closed");

        AlbumImagesActivity.blastView.setVisibility(View.GONE);
        AlbumImagesActivity.moreAppView.setVisibility(View.GONE);

        // This restores the flag that AlbumAdClickListener cleared when the ad was shown, and it
        // is set before the activity is called again.
        AlbumImagesActivity.adsEnabled = true;
        owner.activity.showInterstitial();

    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("loaded", "loaded");
        // A fresh load keeps ad triggers off.
        AlbumImagesActivity.adsEnabled = false;

        AlbumImagesActivity.blastView.setVisibility(View.GONE);
        AlbumImagesActivity.moreAppView.setVisibility(View.GONE);
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");

        AlbumImagesActivity.blastView.setVisibility(View.GONE);
        AlbumImagesActivity.moreAppView.setVisibility(View.GONE);
    }
}
