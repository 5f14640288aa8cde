/*
 * ViewPager listener for FullScreenImageActivity that acts only on page selection. Each selection
 * refreshes the activity's page indicator first and its favourite state second.
 */
package com.bellelin.rajasthaniturban;

import androidx.viewpager.widget.ViewPager;

/**
 * Keeps the page indicator and the favourite icons in step with the shown page.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FullScreenImageActivity activity;

    PageChangeListener(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and scroll state are not used; the interface requires these methods.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.updatePageIndicator(position);
        activity.updateFavouriteState();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
