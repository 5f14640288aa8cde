/*
 * Shows an album's images in a three-column grid. It also shows an animated icon, but only once
 * the shared interstitial ad held by MainApplication has loaded. onCreate builds the screen only
 * when AppState.isAppStateValid passes. It titles the toolbar from the "album_name" extra,
 * publishes itself and the two icon views through statics, fills the grid from
 * AppState.albumImages and loads a small native ad. showInterstitial runs at setup, and again on
 * each resume while ads may show, AppState.skipAdRefresh is false and adsEnabled is true. It
 * either reveals the icon or drops the pending ad and requests a fresh one.
 */
package com.bellelin.rajasthaniturban;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.adapter.AlbumImagesAdapter;
import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AlbumImagesActivity extends AppCompatActivity {
    /**
     * These statics are assigned in onCreate only when AppState.isAppStateValid passes. Until then they
     * hold whatever an earlier instance set, or null.
     */
    public static ImageView moreAppView;
    public static ImageView blastView;
    public static AlbumImagesActivity instance;
    /**
     * Static, so one value is shared by every instance; onResume refreshes the interstitial only
     * while it is true.
     */
    public static Boolean adsEnabled = true;
    private FirebaseAnalytics analytics;
    private RecyclerView recyclerView;
    private AlbumImagesAdapter adapter;
    private GridLayoutManager layoutManager;
    /**
     * The same object as this, typed as Activity for the ad helper calls.
     */
    private Activity activity = this;

    private void setupViews() {
        this.recyclerView = (RecyclerView) findViewById(R.id.rcv_album_images);
        this.layoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // The grid is fed from the shared AppState.albumImages list.
        this.adapter = new AlbumImagesAdapter(this, AppState.albumImages);
        this.recyclerView.setAdapter(this.adapter);
        moreAppView = (ImageView) findViewById(R.id.iv_more_app);
        blastView = (ImageView) findViewById(R.id.iv_blast);
        // The icon starts hidden; showInterstitial makes it visible only when the ad has already
        // loaded.
        moreAppView.setVisibility(View.GONE);
        moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) moreAppView.getBackground()).start();
        showInterstitial();

        moreAppView.setOnClickListener(new AlbumAdClickListener(this));

    }

    final void showInterstitial() {
        try {
            // When no ad object exists yet, nothing happens and the icon stays hidden.
            if (MainApplication.getInstance().interstitialAd != null) {
                if (MainApplication.getInstance().interstitialAd.isLoaded()) {
                    Log.e("if", "if");
                    moreAppView.setVisibility(View.VISIBLE);
                } else {
                    // Not loaded yet: drop the old ad and request a fresh one
                    MainApplication.getInstance().interstitialAd.setAdListener(null);
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    // loadInterstitialAd must leave a new interstitialAd set, because the next
                    // line uses it at once; otherwise the exception is caught and printed below.
                    MainApplication.getInstance().loadInterstitialAd();
                    // The new listener ties the freshly requested ad back to this screen.
                    MainApplication.getInstance().interstitialAd.setAdListener(new AlbumInterstitialListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupToolbar() {
        try {
            // Throws when the intent carries no extras; the catch then skips the rest of the
            // toolbar setup, so the title and back button stay unset.
            String albumName = getIntent().getExtras().getString("album_name");
            Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
            TextView title = (TextView) findViewById(R.id.tv_album_title);
            title.setText(albumName);
            ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
            setSupportActionBar(mToolbar);
            ivBack.setOnClickListener(new AlbumBackClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left-in, right-out transition when leaving this screen.
        this.overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        if (AppState.isAppStateValid(this)) {
            setContentView(R.layout.activity_albumimages);
            analytics = FirebaseAnalytics.getInstance(this);
            setupToolbar();
            // Publishes this screen through the static instance field before the views are built.
            instance = this;
            setupViews();
            NativeAdLoader.loadSmallNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag that, while true, stops onResume from refreshing the
        // interstitial.
        AppState.skipAdRefresh = false;
        // Asks for finalization and garbage collection; the runtime may treat these calls as hints
        // only.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // When ads may not show, the icon is hidden whether or not an ad has loaded.
        if (AppState.canShowAds(activity)) {
            if (!AppState.skipAdRefresh && adsEnabled) {
                showInterstitial();
            }
        } else {
            moreAppView.setVisibility(View.GONE);
        }
    }
}
