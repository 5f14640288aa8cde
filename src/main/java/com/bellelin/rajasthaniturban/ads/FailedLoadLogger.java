/*
 * AdListener that logs each failed load's error code under NativeAdLoader.logTag.
 * loadSmallNativeAd attaches it.
 */
package com.bellelin.rajasthaniturban.ads;

import android.util.Log;

import com.google.android.gms.ads.AdListener;

final class FailedLoadLogger extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        Log.e(NativeAdLoader.logTag, "onAdFailedToLoad: " + errorCode);
    }
}
