/*
 * Reacts to a tap on the album's ad button. It turns further ad triggers off, swaps the more-apps
 * view for an animated blast view and shows the shared interstitial if one is loaded;
 * AlbumAdListener restores the views when that ad closes.
 */
package com.bellelin.rajasthaniturban;

import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;

class AlbumAdClickListener implements View.OnClickListener {
    final AlbumImagesActivity activity;

    AlbumAdClickListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlbumImagesActivity.adsEnabled = false;

        AlbumImagesActivity.moreAppView.setVisibility(View.GONE);
        // The blast view's background must be an AnimationDrawable, or the cast that starts the
        // animation throws.
        AlbumImagesActivity.blastView.setVisibility(View.VISIBLE);

        ((AnimationDrawable) AlbumImagesActivity.blastView.getBackground()).start();

        // With no loaded interstitial, both overlays are hidden at once, and adsEnabled stays
        // false in this branch.
        if (MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().interstitialAd.setAdListener(new AlbumAdListener(this));
            MainApplication.getInstance().interstitialAd.show();
        } else {

            Log.e("else", "else");
            AlbumImagesActivity.blastView.setVisibility(View.GONE);
            AlbumImagesActivity.moreAppView.setVisibility(View.GONE);
        }
    }
}
