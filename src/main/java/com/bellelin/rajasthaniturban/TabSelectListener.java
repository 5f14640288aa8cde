/*
 * Keeps the home page's view pager in step with its tab bar. Selecting a tab moves the pager to
 * the same index, while reselecting or leaving a tab does nothing.
 */
package com.bellelin.rajasthaniturban;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    private final HomePageActivity activity;

    TabSelectListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
