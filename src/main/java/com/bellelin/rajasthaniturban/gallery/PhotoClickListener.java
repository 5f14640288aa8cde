/*
 * Opens the tapped photo in full screen, first showing the application's interstitial ad when one
 * is loaded. Without a loaded ad it stores the position on the fragment and calls openFullScreen
 * directly. Otherwise the position goes to a PhotoAdListener that is set on the ad before the ad
 * is shown.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.view.View;

import com.bellelin.rajasthaniturban.MainApplication;
import com.bellelin.rajasthaniturban.adapter.ImagesAdapter;

class PhotoClickListener implements ImagesAdapter.ImageClickListener {

    final MyPhotosFragment fragment;

    PhotoClickListener(MyPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View v, int position) {
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            fragment.selectedPosition = position;
            fragment.openFullScreen();
        } else {
            // Here interstitialAd must be non-null. The photo opens only when PhotoAdListener runs
            // its onAdClosed override.
            MainApplication.getInstance().interstitialAd.setAdListener(new PhotoAdListener(this, position));
            MainApplication.getInstance().interstitialAd.show();
        }
    }
}
