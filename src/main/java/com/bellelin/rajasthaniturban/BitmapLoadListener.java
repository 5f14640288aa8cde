/*
 * Glide listener that records each loaded bitmap and its adapter position into the holder's two
 * lists. Index i in bitmaps therefore matches index i in positions.
 */
package com.bellelin.rajasthaniturban;

import android.graphics.Bitmap;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BitmapLoadListener implements RequestListener<String, Bitmap> {
    private final HomePageActivity.ThumbnailHolder holder;
    private final int position;

    BitmapLoadListener(HomePageActivity.ThumbnailHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onResourceReady(Bitmap bitmap, String model, Target<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
        holder.bitmaps.add(bitmap);
        holder.positions.add(position);
        // Returning false in both callbacks lets Glide still deliver the result to its target as
        // usual.
        return false;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
