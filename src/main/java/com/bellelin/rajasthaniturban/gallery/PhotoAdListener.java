/*
 * Interstitial listener that carries one grid tap's position until the ad is closed. On close it
 * clears the application's ad, that ad's listener and the ad request, and starts loading a new ad.
 * It then makes the stored position the fragment's selection and opens it full screen.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.util.Log;

import com.bellelin.rajasthaniturban.MainApplication;
import com.google.android.gms.ads.AdListener;

/**
 * Created per tap; remembers which grid position to open.
 */
class PhotoAdListener extends AdListener {

    final int position;
    final PhotoClickListener parent;

    PhotoAdListener(PhotoClickListener parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    /**
     * Drops the listener and both ad references before loadAd so a fresh ad is requested, then
     * opens the stored position. The other two overrides only log, so the photo opens only from
     * here.
     */
    @Override
    public void onAdClosed() {
        super.onAdClosed();
        // Detaching first means the discarded ad can no longer call back into this listener.
        MainApplication.getInstance().interstitialAd.setAdListener(null);
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
        MainApplication.getInstance().loadInterstitialAd();
        // Each tap builds its own listener, so a later tap cannot overwrite this position.
        parent.fragment.selectedPosition = position;
        parent.fragment.openFullScreen();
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
