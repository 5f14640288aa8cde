/*
 * Glide target that hands the decoded photo to CropFragment; once the bitmap is ready it goes into
 * the fragment's crop view.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

/**
 * Receives the photo Glide decoded for CropFragment and shows it in the crop view.
 */
class CropViewTarget extends SimpleTarget<Bitmap> {
    private final CropFragment fragment;

    CropViewTarget(CropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
        // With no crop view, the decoded bitmap is simply dropped.
        if (fragment.cropView != null) {
            fragment.cropView.setImageBitmap(bitmap);
        }
    }
}
