/*
 * Builds a two-page ViewPager in code from Globals.primaryAppList and Globals.secondaryAppList,
 * with a tab bar whose tab selections go to TabSelectListener. Each page is a ScrollView around a
 * vertical list of inflated rows. Each row's icon loads as a bitmap through Glide, and a
 * BitmapLoadListener is given that page's ThumbnailHolder and the row index. A row tap goes to
 * PromoLoader.openStore with the app's package name.
 */
package com.bellelin.rajasthaniturban;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bellelin.rajasthaniturban.ads.Globals;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.model.AdModel;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * "More apps" screen: two tabs over the two promoted app lists. A tap opens the app's store page.
 */
public class HomePageActivity extends AppCompatActivity {
    ViewPager viewPager;
    /** Bitmaps loaded for each tab's icons, with the list position each belongs to. */
    final ThumbnailHolder[] holders = {new ThumbnailHolder(), new ThumbnailHolder()};

    /**
     * Two lists per page that start empty; holders[0] serves page 0 and holders[1] serves page 1.
     */
    static class ThumbnailHolder {
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        ArrayList<Integer> positions = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_page);
        viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new AppListsAdapter());
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // Tabs are added in page order, so tab 0 goes with the primary list and tab 1 with the
        // secondary list.
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.home_tab_apps)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.home_tab_more)));
        tabLayout.addOnTabSelectedListener(new TabSelectListener(this));
    }

    private class AppListsAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Fixed at two pages, matching the two tabs and the two entries in holders.
            return 2;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ScrollView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int page) {
            // Any page other than 0 shows the secondary list.
            ArrayList<AdModel> apps = page == 0 ? Globals.primaryAppList : Globals.secondaryAppList;
            LinearLayout list = new LinearLayout(HomePageActivity.this);
            list.setOrientation(LinearLayout.VERTICAL);
            // An empty list gives an empty, scrollable page rather than an error.
            for (int i = 0; i < apps.size(); i++) {
                AdModel app = apps.get(i);
                View item = getLayoutInflater().inflate(R.layout.item_home_app, list, false);
                ((TextView) item.findViewById(R.id.tv_app_name)).setText(app.getName());
                ImageView icon = item.findViewById(R.id.iv_app_icon);
                // The page's holder and the row index i travel with each load, so a finished
                // bitmap can be matched to its row.
                Glide.with(getApplicationContext()).load(app.getThumbImage()).asBitmap().listener(new BitmapLoadListener(holders[page], i)).into(icon);
                // app is a fresh local in each pass, so every row opens its own package.
                item.setOnClickListener(v -> PromoLoader.openStore(HomePageActivity.this, app.getPackageName()));
                list.addView(item);
            }
            ScrollView scroll = new ScrollView(HomePageActivity.this);
            scroll.addView(list);
            // The pager expects the page to be added to the container here; destroyItem later
            // removes this same view.
            container.addView(scroll);
            return scroll;
        }

        @Override
        public void destroyItem(ViewGroup container, int page, Object object) {
            container.removeView((View) object);
        }
    }
}
