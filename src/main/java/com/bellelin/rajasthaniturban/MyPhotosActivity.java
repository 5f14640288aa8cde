/*
 * Hosts the saved-photo grid. onCreate shows a blocking progress dialog, then posts
 * MyPhotosRefreshRunnable to the main looper, so the runnable runs only after onCreate returns and
 * the layout exists. The runnable receives the activity, and through it can reach progressDialog,
 * skipNextRefresh, photoData and showPhotos.
 */
package com.bellelin.rajasthaniturban;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;

/**
 * Hosts MyPhotosFragment (the saved photos grid) under a title bar with back and delete-all.
 */
public class MyPhotosActivity extends AppCompatActivity {

    ProgressDialog progressDialog;
    boolean skipNextRefresh;
    Fragment photoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the shared state is invalid, no layout is set and every field stays null.
        if (!AppState.isAppStateValid(this)) {
            return;
        }
        setContentView(R.layout.activity_my_photos);
        findViewById(R.id.tv_back).setOnClickListener(v -> onBackPressed());
        NativeAdLoader.loadSmallNativeAd(this, (FrameLayout) findViewById(R.id.fl_adplaceholder));

        // The dialog is indeterminate and has an empty title.
        progressDialog = ProgressDialog.show(this, "", getString(R.string.photos_loading), true);
        new Handler(Looper.getMainLooper()).post(new MyPhotosRefreshRunnable(this));
    }

    void showPhotos(Fragment fragment) {
        // replace drops any fragment already in the container, so calling this again swaps in the
        // new grid.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_photos, fragment).commit();
    }
}
