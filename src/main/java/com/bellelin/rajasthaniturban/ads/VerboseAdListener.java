/*
 * AdListener that logs each failed load's error code under NativeAdLoader.logTag with an
 * arrow-style prefix. loadBigNativeAd attaches it.
 */
package com.bellelin.rajasthaniturban.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class VerboseAdListener extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(NativeAdLoader.logTag, "onAdFailedToLoad: ---->>>> .......>>>>>" + errorCode);
    }
}
