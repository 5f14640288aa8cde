/*
 * Application singleton that owns the one shared InterstitialAd and its AdRequest. getInstance
 * returns the object stored in onCreate. loadInterstitialAd creates both objects lazily and starts
 * a load only when AppState.canShowAds allows it. showAd attaches the caller's listener just
 * before showing.
 */
package com.bellelin.rajasthaniturban;

import android.app.Application;

import com.bellelin.rajasthaniturban.share.AppState;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * The application: holds the one shared interstitial ad that the screens load and show.
 */
public class MainApplication extends Application {

    private static MainApplication instance;

    public InterstitialAd interstitialAd;
    public AdRequest adRequest;

    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity is created, so screens can call
        // getInstance from their own onCreate.
        instance = this;
    }

    public void loadInterstitialAd() {
        if (!AppState.canShowAds(this)) {
            return;
        }
        // Screens may set these fields to null to force a fresh ad object and request on the next
        // load.
        if (interstitialAd == null) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));
        }
        if (adRequest == null) {
            adRequest = new AdRequest.Builder().build();
        }
        interstitialAd.loadAd(adRequest);
    }

    public boolean isInterstitialLoaded() {
        // Returns false when no ad object exists yet, so callers do not need a separate null
        // check.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    public void showAd(AdListener listener) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(listener);
            interstitialAd.show();
        }
    }
}
