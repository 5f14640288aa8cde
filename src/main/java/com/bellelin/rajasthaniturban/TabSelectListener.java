package com.bellelin.rajasthaniturban;

import com.google.android.material.tabs.TabLayout;

class TabSelectListener implements TabLayout.OnTabSelectedListener {
    private final HomePageActivity activity;

    TabSelectListener(HomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(TabLayout.Tab tab) {
    }

    @Override
    public void b(TabLayout.Tab tab) {
        activity.viewPager.setCurrentItem(tab.c());
    }

    @Override
    public void c(TabLayout.Tab tab) {
    }
}
