/*
 * Ad callbacks for DrawMoreSubActivity. A loaded ad shows that activity's ad button. A failed load
 * hides the button and asks showInterstitial to try again. The button is reached through the
 * activity instance, not through a static field.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.view.View;

import com.google.android.gms.ads.AdListener;

class DrawMoreAdListener extends AdListener {
    private final DrawMoreSubActivity activity;

    DrawMoreAdListener(DrawMoreSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
        Log.e("fail", "fail");

        activity.moreAppView.setVisibility(View.GONE);
        activity.showInterstitial();
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        Log.e("load", "load");

        activity.moreAppView.setVisibility(View.VISIBLE);
    }
}
