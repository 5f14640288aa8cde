/*
 * ViewPager adapter over saved image files. Each page is an ImageView built in code and fitted
 * inside the page. The bitmap is decoded through ImagesAdapter.decodeSampled at about screen
 * width, so large photos are not decoded at full size. Pages are their own keys and are removed in
 * destroyItem.
 */
package com.bellelin.rajasthaniturban.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * One full-size page per saved photo.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<File> files;

    public ImagePagerAdapter(Context context, ArrayList<File> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The width is kept at least 1. For example, a 4000x3000 photo on a 1080-pixel-wide screen
        // decodes with sample size 2, since 4000/4 = 1000 falls below 1080.
        image.setImageBitmap(ImagesAdapter.decodeSampled(files.get(position),
                Math.max(1, context.getResources().getDisplayMetrics().widthPixels)));
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
