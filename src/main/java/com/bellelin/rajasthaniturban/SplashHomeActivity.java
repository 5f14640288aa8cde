/*
 * Home screen that, on every create, rebuilds AdState.cachedFiles from image files in the cache's
 * promo folder and sorts them with FileLastModifiedComparator. The start button goes to
 * AdIndexClickListener. Back opens a rating dialog whose smiley, yes and no controls go to
 * SmileSelectionListener, RateDialogClickListener and a dismiss-and-finish. openRatingPage opens
 * this app's own store entry by its package name.
 */
package com.bellelin.rajasthaniturban;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.hsalf.smilerating.SmileRating;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * Home screen shown after the splash when online. Start opens the menu (and a full-screen promo
 * when there is one); back shows the rating dialog.
 */
public class SplashHomeActivity extends AppCompatActivity {

    /**
     * Cleared in onDestroy only while it still points to this object, so an older screen being
     * destroyed never wipes a newer one.
     */
    public static SplashHomeActivity instance;
    public static Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        context = this;
        setContentView(R.layout.activity_splash_home);
        // Promo images kept in the cache folder, oldest first.
        AdState.cachedFiles.clear();
        // Names are lowercased before matching. For example, a.JPG and b.webp pass, but a file
        // named only .png fails because .+ needs at least one character before the dot.
        File[] files = new File(getCacheDir(), "promo").listFiles((dir, name) -> name.toLowerCase().matches(".+\\.(png|jpe?g|webp)"));
        // listFiles gives null when the folder is missing or cannot be read, leaving the list
        // empty.
        if (files != null) {
            AdState.cachedFiles.addAll(Arrays.asList(files));
            Collections.sort(AdState.cachedFiles, new FileLastModifiedComparator(this));
        }
        findViewById(R.id.btn_start).setOnClickListener(new AdIndexClickListener(this));
    }

    final void openRatingPage() {
        PromoLoader.openStore(this, getPackageName());
    }

    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.choose_category_alert1);
        ((SmileRating) dialog.findViewById(R.id.smile_rating)).setOnSmileySelectionListener(new SmileSelectionListener(this));
        dialog.findViewById(R.id.btn_yes).setOnClickListener(new RateDialogClickListener(this, dialog));
        dialog.findViewById(R.id.btn_no).setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
