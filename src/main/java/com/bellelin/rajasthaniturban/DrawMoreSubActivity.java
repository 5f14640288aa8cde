/*
 * Shows one entry from AppState.moreApps, picked by the "position" intent extra, with its name,
 * its icon loaded by Glide and a button that opens its store listing. Setup runs only when
 * AppState.isAppStateValid passes: views are bound, click handlers set, the button sized to the
 * screen and a native ad loaded. An animated icon becomes visible once MainApplication's shared
 * interstitial has loaded. Tapping the icon plays a blast animation and shows the ad. After that
 * tap adsEnabled stays false, so this screen's onResume stops requesting ads.
 */
package com.bellelin.rajasthaniturban;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;

import com.bumptech.glide.Glide;

public class DrawMoreSubActivity extends AppCompatActivity implements View.OnClickListener {
    ImageView moreAppView;
    ImageView blastView;
    ProgressBar progressBar;
    /**
     * Index into AppState.moreApps; it stays 0 when no "position" extra is given.
     */
    int selectedPosition;
    private Boolean isAdLoaded = false;
    private ImageView appIconView;
    private TextView appNameView;
    private TextView titleView;
    private ImageButton getInPlayButton;
    private ImageView backView;
    /**
     * An instance field, cleared on the first tap of the ad icon and never set back within this
     * screen.
     */
    Boolean adsEnabled = true;
    private Activity activity = this;

    private void setupDisplay() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        Point point = new Point();
        // getSize reports the app's usable display area, which can exclude system bars.
        defaultDisplay.getSize(point);

        int width = point.x;
        int height = point.y;
        ViewGroup.LayoutParams layoutParams = this.getInPlayButton.getLayoutParams();
        // Button is two thirds of the screen width, keeping a 646:250 aspect ratio
        double buttonWidth = width / 1.5d;
        // For a 1080 px wide display: 1080 / 1.5 = 720 wide, and 720 × 250 / 646 ≈ 278.6, which
        // the int cast below truncates to 278 high.
        double buttonHeight = (buttonWidth * 250.0d) / 646.0d;
        layoutParams.height = (int) buttonHeight;
        layoutParams.width = (int) buttonWidth;
        this.getInPlayButton.setLayoutParams(layoutParams);
        Log.e("width", "width" + buttonWidth + "//" + buttonHeight);
        Intent intent = getIntent();
        if (intent != null) {
            this.selectedPosition = intent.getIntExtra("position", 0);
        }
        // AppState.moreApps must already hold an entry at selectedPosition.
        this.appNameView.setText(AppState.moreApps.get(this.selectedPosition).getName());
        // Glide gets the application context, so this load is tied to the app's lifecycle and not
        // to this activity's.
        Glide.with(getApplicationContext()).load(AppState.moreApps.get(this.selectedPosition).getThumbImage()).into(this.appIconView);
    }

    private void bindViews() {
        this.appIconView = (ImageView) findViewById(R.id.iv_appicon);
        this.moreAppView = (ImageView) findViewById(R.id.iv_more_app);
        this.appNameView = (TextView) findViewById(R.id.tv_appname);
        this.getInPlayButton = (ImageButton) findViewById(R.id.ibtn_getinplay);
        this.titleView = (TextView) findViewById(R.id.tv_menu_titleDrawMore);
        this.backView = (ImageView) findViewById(R.id.ivBack);
        this.blastView = (ImageView) findViewById(R.id.iv_blast);
        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);
        this.moreAppView.setVisibility(View.GONE);
        this.moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
        ((AnimationDrawable) this.moreAppView.getBackground()).start();
        // Runs as soon as the icon is bound, so its visibility is settled before the rest of the
        // setup.
        showInterstitial();
        this.backView.setOnClickListener(new CloseClickListener(this));
    }

    final void showInterstitial() {
        try {
            if (MainApplication.getInstance().interstitialAd != null) {
                if (MainApplication.getInstance().interstitialAd.isLoaded()) {
                    Log.e("if", "if");
                    moreAppView.setVisibility(View.VISIBLE);
                } else {
                    // Not loaded yet: drop the old ad and request a fresh one
                    MainApplication.getInstance().interstitialAd.setAdListener(null);
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadInterstitialAd();
                    MainApplication.getInstance().interstitialAd.setAdListener(new DrawMoreAdListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        this.moreAppView.setOnClickListener(this);
        this.getInPlayButton.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view == this.moreAppView) {
            adsEnabled = false;
            moreAppView.setVisibility(View.GONE);
            blastView.setVisibility(View.VISIBLE);
            ((AnimationDrawable) blastView.getBackground()).start();
            // Checked again at tap time; when no ad is ready, both the blast and the icon are
            // hidden and nothing is shown.
            if (MainApplication.getInstance().isInterstitialLoaded()) {
                // AdStatusListener replaces the listener attached in showInterstitial before the
                // ad is shown.
                MainApplication.getInstance().interstitialAd.setAdListener(new AdStatusListener(this));
                MainApplication.getInstance().interstitialAd.show();

            } else {
                Log.e("else", "else");
                blastView.setVisibility(View.GONE);
                moreAppView.setVisibility(View.GONE);
            }
        } else if (view == this.getInPlayButton) {
            try {
                Log.e("url", "urlmarket://details?id=" + AppState.moreApps.get(selectedPosition).getPackageName());
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + AppState.moreApps.get(selectedPosition).getPackageName())));
            } catch (ActivityNotFoundException e) {
                // No store app installed: fall back to the web listing
                startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + AppState.moreApps.get(selectedPosition).getPackageName())));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout and views are set up only when AppState.isAppStateValid passes.
        if (AppState.isAppStateValid(this)) {
            setContentView(R.layout.draw_more_sub);
            bindViews();
            setClickListeners();
            setupDisplay();
            NativeAdLoader.loadSmallNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            // The up arrow acts like back, which finishes this screen directly without calling
            // super.onBackPressed.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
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

    @Override
    public void onStop() {
        super.onStop();
    }
}
