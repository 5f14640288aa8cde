package com.bellelin.rajasthaniturban;

import android.graphics.Bitmap;

import d.b.a.h.b.j;
import d.b.a.h.f_2;

class BitmapLoadListener implements f_2<String, Bitmap> {
    private final HomePageActivity.ThumbnailHolder holder;
    private final int position;

    BitmapLoadListener(HomePageActivity.ThumbnailHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean a(Bitmap bitmap, String model, j<Bitmap> target, boolean isFirstResource, boolean isFromMemoryCache) {
        holder.bitmaps.add(bitmap);
        holder.positions.add(position);
        return false;
    }

    @Override
    public boolean a(Exception exception, String model, j<Bitmap> target, boolean isFirstResource) {
        return false;
    }
}
