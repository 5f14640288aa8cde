/*
 * Turns the Facebook SDK's share result into a log line plus a short toast on the viewer screen. A
 * cancel only logs and shows no toast, so the user sees no change.
 */
package com.bellelin.rajasthaniturban;

import android.util.Log;
import android.widget.Toast;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;

/**
 * Reports the outcome of a Facebook share started from the viewer.
 */
class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    private final FullScreenImageActivity activity;

    FacebookShareCallback(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Sharer.Result result) {
        // The post id goes only to the log; the user sees a fixed message.
        Log.e("FacebookShare", "shared: " + result.getPostId());
        Toast.makeText(activity, "Shared", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Log.e("FacebookShare", "cancelled");
    }

    @Override
    public void onError(FacebookException error) {
        // The exception message is only logged; the user gets a generic failure toast.
        Log.e("FacebookShare", "error: " + error.getMessage());
        Toast.makeText(activity, "Could not share", Toast.LENGTH_SHORT).show();
    }
}
