/*
 * Picasso callback for one grid cell that hides the cell's progress bar once the image loads. On
 * error the bar is left as it is.
 */
package com.bellelin.rajasthaniturban;

import android.view.View;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;

class ImageLoadCallback implements Callback {
    private final ProgressBar progressBar;
    private final MorePicsActivity.MorePicsAdapter adapter;

    ImageLoadCallback(MorePicsActivity.MorePicsAdapter adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onSuccess() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
    }
}
