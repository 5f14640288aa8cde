/*
 * Shows one promo chosen by the shared index AdState.counter, which points into both AdState
 * lists. onCreate picks the image source and hands the matching AdModel to the tap handler.
 * openStorePage prefers the ad's own link and falls back to a store lookup by package name. Every
 * path that leaves the promo ends in finish.
 */
package com.bellelin.rajasthaniturban;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.model.AdModel;
import com.bumptech.glide.Glide;

/**
 * Full-screen promo for the item at AdState.counter: a cached image when there is one, else the
 * promo item's full image. A tap opens the app's store page; close finishes.
 */
public class FullScreenAdActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        int counter = AdState.counter;
        // The counter can run past the downloaded list; ad is then null, and only a cached file
        // can still be shown.
        AdModel ad = counter < AdState.downloadedAds.size() ? AdState.downloadedAds.get(counter) : null;
        ImageView imageView = findViewById(R.id.iv_full_ad);
        // A cached file wins over the network image at the same index. For example, counter 2 with
        // three cached files loads the third file even if ad exists.
        if (counter < AdState.cachedFiles.size()) {
            Glide.with(getApplicationContext()).load(AdState.cachedFiles.get(counter)).into(imageView);
        } else if (ad != null) {
            Glide.with(getApplicationContext()).load(ad.getFullImg()).into(imageView);
        } else {
            // Neither a cached file nor an ad exists, so the screen closes before any listener is
            // set.
            finish();
            return;
        }
        imageView.setOnClickListener(v -> {
            // A cached image with no ad behind it simply closes on tap.
            if (ad != null) {
                openStorePage(ad);
            }
            finish();
        });
        findViewById(R.id.btn_close).setOnClickListener(v -> finish());
    }

    private void openStorePage(AdModel ad) {
        // A null or empty link skips the parse and goes straight to the package-name lookup.
        if (ad.getAppLink() == null || ad.getAppLink().isEmpty()) {
            PromoLoader.openStore(this, ad.getPackageName());
            return;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getAppLink())));
        } catch (ActivityNotFoundException e) {
            PromoLoader.openStore(this, ad.getPackageName());
        }
    }
}
