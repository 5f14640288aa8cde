/*
 * Robolectric tests checking that the is_ads_removed preference and a lost network turn
 * AppState.canShowAds off, that screens then hide their native ad frame and MainApplication leaves
 * its interstitial unloaded, and that a screen opened without start state restarts at
 * Splash_screen. Each test writes this state before it builds a screen, because the screen reads
 * it while it is being created.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.app;
import static com.bellelin.rajasthaniturban.TestSupport.idle;
import static com.bellelin.rajasthaniturban.TestSupport.next;
import static com.bellelin.rajasthaniturban.TestSupport.offline;
import static com.bellelin.rajasthaniturban.TestSupport.start;
import static com.bellelin.rajasthaniturban.TestSupport.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bellelin.rajasthaniturban.ads.Globals;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Shared state, the application's interstitial and the native ad frames. */
@RunWith(RobolectricTestRunner.class)
public class SharedStateAdsTest {

    @Test
    public void screenShowsNativeAdWhenOnline() {
        started();
        // Written before start(), because the frame is already checked by the time start()
        // returns.
        PrefsHelper.putBoolean(app(), "is_ads_removed", false);
        CropActivity crop = start(CropActivity.class);
        FrameLayout frame = crop.findViewById(R.id.fl_adplaceholder);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(1, frame.getChildCount());
        UnifiedNativeAdView ad = (UnifiedNativeAdView) frame.getChildAt(0);
        assertEquals("Ad", ((TextView) ad.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void adFrameHiddenWhenAdsCannotShow() {
        started();
        PrefsHelper.putBoolean(app(), "is_ads_removed", true);
        FrameLayout frame = start(PhotoPickupActivity.class).findViewById(R.id.fl_adplaceholder);
        // GONE rather than INVISIBLE, so the empty frame takes no layout space.
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
    }

    @Test
    public void menuBackWithoutLoadedAdJustFinishes() {
        // started() is left out here because the menu itself sets the start state.
        PrefsHelper.putBoolean(app(), "is_ads_removed", true);
        Splash_MenuActivity menu = start(Splash_MenuActivity.class);
        // With ads removed no interstitial was loaded, so back has no ad to show before the menu
        // closes.
        assertNull(MainApplication.getInstance().interstitialAd);
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void gatedScreenRestartsAtSplashWhenStartStateLost() {
        // Clears the start state so that the screen's check in onCreate fails.
        Globals.screenWidth = 0;
        // Android skips onResume for an activity that finished in onCreate; so does this test.
        DrawActivity draw = org.robolectric.Robolectric.buildActivity(DrawActivity.class).create().get();
        assertTrue(draw.isFinishing());
        Intent restart = next(draw);
        assertEquals(Splash_screen.class.getName(), restart.getComponent().getClassName());
        // CLEAR_TASK starts the splash on an emptied task, so no screen built on the lost state
        // stays below it.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void canShowAdsGatesInterstitialLoads() {
        MainApplication application = MainApplication.getInstance();
        // A missing key is the default case and counts as ads allowed, with the test's network
        // connected.
        PrefsHelper.remove(app(), "is_ads_removed");
        assertTrue(AppState.canShowAds(app()));

        PrefsHelper.putBoolean(app(), "is_ads_removed", true);
        assertFalse(AppState.canShowAds(app()));
        application.loadInterstitialAd();
        idle();
        assertNull(application.interstitialAd);

        // Ads are allowed again so that only the lost network can turn canShowAds off in this
        // step.
        PrefsHelper.putBoolean(app(), "is_ads_removed", false);
        offline();
        assertFalse(AppState.canShowAds(app()));
        application.loadInterstitialAd();
        idle();
        assertFalse(application.isInterstitialLoaded());
    }
}
