/*
 * Lists AppState.moreApps in a two-column grid and adds a small native ad plus an animated button
 * tied to the shared interstitial in MainApplication. The static moreAppView, blastView and
 * adsEnabled are shared with MorePicsButtonAdListener, which changes them from ad callbacks.
 * showInterstitial is the single step that either reveals the button for a loaded ad or starts a
 * fresh load. onResume repeats that step unless ads are turned off, the refresh is skipped, or a
 * button ad is in progress.
 */
package com.bellelin.rajasthaniturban;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.model.AdModel;
import com.bellelin.rajasthaniturban.share.AppState;
import com.squareup.picasso.Picasso;

/**
 * Grid of AppState.moreApps; a tap opens DrawMoreSubActivity for that app. It also has the
 * animated interstitial button.
 */
public class MorePicsActivity extends AppCompatActivity {
    /**
     * Static so that ad listeners can reach the buttons without holding the activity; each
     * onCreate replaces them with this screen's views.
     */
    public static ImageView moreAppView;
    public static ImageView blastView;
    /**
     * False while an ad started from the button is in progress, which stops onResume from
     * revealing the button; MorePicsButtonAdListener sets it back to true on close.
     */
    public static Boolean adsEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the shared state is invalid, nothing is inflated and the static views keep whatever
        // they held before.
        if (AppState.isAppStateValid(this)) {
            setContentView(R.layout.activity_more_pics);
            // The editor clears the list before opening this screen.
            if (AppState.moreApps.isEmpty()) {
                // The adapter reads AppState.moreApps at bind time rather than keeping its own
                // copy.
                PromoLoader.load(this);
            }
            RecyclerView recyclerView = findViewById(R.id.rcv_more_pics);
            recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
            recyclerView.setAdapter(new MorePicsAdapter(this));
            findViewById(R.id.btn_back).setOnClickListener(v -> finish());
            moreAppView = findViewById(R.id.iv_more_app);
            blastView = findViewById(R.id.iv_blast);
            // The button stays hidden until showInterstitial finds a loaded ad.
            moreAppView.setVisibility(View.GONE);
            // The background must be set before it is cast to AnimationDrawable below.
            moreAppView.setBackgroundResource(R.drawable.animation_list_filling);
            ((AnimationDrawable) moreAppView.getBackground()).start();
            showInterstitial();
            moreAppView.setOnClickListener(v -> {
                // Blocks onResume from re-showing the button while this ad runs.
                adsEnabled = false;
                moreAppView.setVisibility(View.GONE);
                blastView.setVisibility(View.VISIBLE);
                ((AnimationDrawable) blastView.getBackground()).start();
                // Only a loaded ad is shown; otherwise the blast is hidden again and the button
                // stays gone until a later showInterstitial.
                if (MainApplication.getInstance().isInterstitialLoaded()) {
                    // This replaces any listener already on the shared ad, so the close event
                    // reaches MorePicsButtonAdListener.
                    MainApplication.getInstance().interstitialAd.setAdListener(new MorePicsButtonAdListener(this));
                    MainApplication.getInstance().interstitialAd.show();
                } else {
                    blastView.setVisibility(View.GONE);
                }
            });
            NativeAdLoader.loadSmallNativeAd(this, (FrameLayout) findViewById(R.id.fl_adplaceholder));
        }
    }

    /**
     * Shows the ad button when the shared interstitial is loaded; otherwise requests a fresh one
     * with MorePicsRetryAdListener attached.
     */
    final void showInterstitial() {
        try {
            // With no ad object at all, this does nothing and the button keeps its current state.
            if (MainApplication.getInstance().interstitialAd != null) {
                if (MainApplication.getInstance().interstitialAd.isLoaded()) {
                    moreAppView.setVisibility(View.VISIBLE);
                } else {
                    // The old listener is detached and the ad and request are dropped, so
                    // loadInterstitialAd builds a new ad object and a new request.
                    MainApplication.getInstance().interstitialAd.setAdListener(null);
                    MainApplication.getInstance().interstitialAd = null;
                    MainApplication.getInstance().adRequest = null;
                    MainApplication.getInstance().loadInterstitialAd();
                    // The listener is attached to the new object after its load has already been
                    // started.
                    MainApplication.getInstance().interstitialAd.setAdListener(new MorePicsRetryAdListener(this));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early when onCreate never set moreAppView, which happens when it skipped the
        // layout.
        if (isFinishing() || moreAppView == null) {
            return;
        }
        if (AppState.canShowAds(this)) {
            // AppState.skipAdRefresh lets other code suppress this refresh.
            if (!AppState.skipAdRefresh && adsEnabled) {
                showInterstitial();
            }
        } else {
            // When ads are not allowed, the button is hidden again on every resume.
            moreAppView.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps one cell's three views so that binding does not look them up again.
     */
    static class MoreAppHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ProgressBar progressBar;
        final TextView nameView;

        MoreAppHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_more_pic);
            progressBar = itemView.findViewById(R.id.pb_more_pic);
            nameView = itemView.findViewById(R.id.tv_more_pic_name);
        }
    }

    class MorePicsAdapter extends RecyclerView.Adapter<MoreAppHolder> {
        MorePicsActivity activity;

        MorePicsAdapter(MorePicsActivity activity) {
            this.activity = activity;
        }

        @Override
        public MoreAppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MoreAppHolder(LayoutInflater.from(activity).inflate(R.layout.item_more_pics, parent, false));
        }

        @Override
        public void onBindViewHolder(MoreAppHolder holder, int position) {
            AdModel app = AppState.moreApps.get(position);
            holder.nameView.setText(app.getName());
            // The spinner is shown on every bind; ImageLoadCallback receives it along with the
            // load result.
            holder.progressBar.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(app.getThumbImage()).into(holder.imageView, new ImageLoadCallback(this, holder.progressBar));
            // The position is captured at bind time and passed to OpenDetailClickListener together
            // with the adapter.
            holder.itemView.setOnClickListener(new OpenDetailClickListener(this, position));
        }

        @Override
        public int getItemCount() {
            // Read live from the shared list, so later changes to it appear only after the adapter
            // is notified.
            return AppState.moreApps.size();
        }
    }
}
