/*
 * Checks the promo screens: the more-pics grid, the single-app detail, the tabbed home page, the
 * full-screen ad and the buttons that show an interstitial. setUp loads the promo data, empties
 * AdState.cachedFiles and clears the application's interstitial, so every test starts with none
 * loaded. Images are delivered off the main thread, so tests poll with waitImages before checking
 * pictures or spinners.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.share.AppState;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    @Before
    public void setUp() {
        started();
        PromoLoader.load(app());
        AdState.cachedFiles.clear();
        MainApplication.getInstance().interstitialAd = null;
    }

    /** Image loaders deliver on their own threads, then on the main looper: idle it until the images are set. */
    private static void waitImages(BooleanSupplier loaded) throws InterruptedException {
        // Polls every 10 ms and advances the main looper 100 ms each round, so results posted to
        // it get to run. It fails after 20 s of wall-clock time instead of looping forever.
        for (long end = System.currentTimeMillis() + 20000; !loaded.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("images not set within 20 s", System.currentTimeMillis() < end);
            idleFor(100);
        }
    }

    /**
     * Returns the parent of the first view showing the text, taken as the whole list item. It
     * throws if no view shows that text.
     */
    private static View itemWithText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (View) found.get(0).getParent();
    }

    @Test
    public void morePicsGridOpensDetail() throws Exception {
        AppState.moreApps.clear();
        MorePicsActivity activity = start(MorePicsActivity.class);
        View saree = itemWithText(activity, "Saree Photo Suit");
        View beard = itemWithText(activity, "Beard Photo Editor");
        // Every app shows its image: both spinners go.
        waitImages(() -> saree.findViewById(R.id.pb_more_pic).getVisibility() == View.GONE
                && beard.findViewById(R.id.pb_more_pic).getVisibility() == View.GONE);
        // Three apps are loaded into AppState.moreApps, and the Beard item sits at position 1,
        // which the detail intent must carry.
        assertEquals(3, AppState.moreApps.size());
        beard.performClick();
        Intent intent = next(activity);
        assertEquals(DrawMoreSubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("position", -1));
    }

    @Test
    public void drawMoreSubShowsAppAndOpensStore() throws Exception {
        // Position 2 selects the third app, Name Art Maker, whose store link is checked below.
        DrawMoreSubActivity activity = start(DrawMoreSubActivity.class,
                new Intent(app(), DrawMoreSubActivity.class).putExtra("position", 2));
        ImageView icon = activity.findViewById(R.id.iv_appicon);
        waitImages(() -> icon.getDrawable() != null);
        assertEquals("Name Art Maker", ((TextView) activity.findViewById(R.id.tv_appname)).getText().toString());
        activity.findViewById(R.id.ibtn_getinplay).performClick();
        Intent store = next(activity);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.example.promo.nameart", store.getDataString());
    }

    @Test
    public void interstitialButtonsShowAdAndHideBurst() {
        // setUp cleared the interstitial, so one is loaded and idle() lets it finish before any ad
        // button is expected to be visible.
        MainApplication.getInstance().loadInterstitialAd();
        idle();
        DrawMoreSubActivity detail = start(DrawMoreSubActivity.class);
        tapAdButton(detail.findViewById(R.id.iv_more_app), detail.findViewById(R.id.iv_blast));
        start(MorePicsActivity.class);
        tapAdButton(MorePicsActivity.moreAppView, MorePicsActivity.blastView);
        start(AlbumImagesActivity.class);
        tapAdButton(AlbumImagesActivity.moreAppView, AlbumImagesActivity.blastView);
    }

    /**
     * An ad button is visible only while an interstitial is loaded. Tapping it shows the burst
     * view and uses up the ad, and once idle() runs the burst is gone again.
     */
    private static void tapAdButton(View button, View blast) {
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(View.VISIBLE, blast.getVisibility());
        assertFalse(MainApplication.getInstance().isInterstitialLoaded());
        idle();
        assertEquals(View.GONE, blast.getVisibility());
        // A fresh interstitial is requested and the button comes back once it loads.
        assertEquals(View.VISIBLE, button.getVisibility());
    }

    @Test
    public void homePageTabsThumbnailsAndStore() throws Exception {
        Splash_MenuActivity menu = start(Splash_MenuActivity.class);
        menu.findViewById(R.id.splash_more).performClick();
        HomePageActivity home = start(HomePageActivity.class, next(menu));
        // The first tab's holder records the bitmaps it set and the positions it bound; two
        // bitmaps mean both items of tab 0 are drawn.
        waitImages(() -> home.holders[0].bitmaps.size() == 2);
        assertTrue(home.holders[0].positions.containsAll(Arrays.asList(0, 1)));
        ((ViewGroup) home.findViewById(R.id.tab_layout)).getChildAt(1).performClick();
        // Clicking the second tab moves the pager to page 1, whose holder binds only position 0.
        assertEquals(1, home.viewPager.getCurrentItem());
        waitImages(() -> !home.holders[1].positions.isEmpty());
        assertEquals(Arrays.asList(0), home.holders[1].positions);
        itemWithText(home, "Name Art Maker").performClick();
        assertEquals("market://details?id=com.example.promo.nameart", next(home).getDataString());
        // Back finishes the home page without starting anything.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertNull(next(home));
    }

    @Test
    public void fullScreenAdOpensStoreAndCloses() {
        // Counter 1 selects the second promo item, the name art app. Clicking its image opens the
        // Play URL and finishes the ad, while close only finishes it.
        AdState.counter = 1;
        FullScreenAdActivity ad = start(FullScreenAdActivity.class);
        ad.findViewById(R.id.iv_full_ad).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.promo.nameart", next(ad).getDataString());
        assertTrue(ad.isFinishing());
        ad = start(FullScreenAdActivity.class);
        ad.findViewById(R.id.btn_close).performClick();
        assertTrue(ad.isFinishing());
        assertNull(next(ad));
    }
}
