/*
 * Drives the splash, home and menu activities through TestSupport helpers and checks where each
 * one navigates and what it stores. Tests start an activity, advance the main looper by exact
 * milliseconds with idleFor, and read the next started intent, so each timing boundary is pinned
 * from both sides. Purchase state is seen only through the is_ads_removed preference. A fake
 * billing service, bound per test, decides which SKUs the user owns. Several tests change static
 * fields on AdState, Globals and Splash_MenuActivity directly.
 */
package com.bellelin.rajasthaniturban;

import static com.bellelin.rajasthaniturban.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;

import com.android.vending.billing.UnpaidBillingService;
import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.ads.Globals;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.google.android.gms.ads.InterstitialAd;
import com.hsalf.smilerating.SmileRating;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Launch, purchase check, home screen and menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchHomeMenuTest {

    /**
     * Each call binds a fresh UnpaidBillingService for the billing intent, replacing any earlier
     * one. The returned instance lets a test add owned SKUs after binding, and the component name
     * only labels the shadow's binding.
     */
    private static UnpaidBillingService bindBilling() {
        UnpaidBillingService service = new UnpaidBillingService();
        shadowOf(app()).setComponentNameAndServiceForBindServiceForIntent(new Intent("com.android.vending.billing.InAppBillingService.BIND")
                .setPackage("com.android.vending"), new ComponentName("com.android.vending", "B"), service);
        return service;
    }

    /**
     * Turns the preference into a three-way string, so a test can tell a key that was never
     * written ("unset") from a stored "false".
     */
    private static String adsRemoved() {
        return PrefsHelper.contains(app(), "is_ads_removed") ? "" + PrefsHelper.getBoolean(app(), "is_ads_removed") : "unset";
    }

    /**
     * Reduces the next started intent to one comparable string: the short class name for an
     * explicit intent, otherwise its data URI, or null when nothing was started. Each call takes
     * one intent, so repeated calls walk the started activities in order.
     */
    private static String next(Activity from) {
        Intent i = TestSupport.next(from);
        return i == null ? null : i.getComponent() != null ? i.getComponent().getShortClassName() : i.getDataString();
    }

    @Test
    public void launchShowsInterstitialThenHome() {
        Splash_screen splash = start(Splash_screen.class);
        InterstitialAd ad = MainApplication.getInstance().interstitialAd;
        assertTrue(ad.isLoaded());
        // Splitting the wait into 7900 + 200 ms pins the hand-off between them: nothing has
        // started at 7.9 s, and by 8.1 s home has started and the interstitial has been shown, so
        // it is no longer loaded.
        idleFor(7900);
        assertNull(next(splash));
        idleFor(200);
        assertFalse(ad.isLoaded()); // shown
        assertEquals(".SplashHomeActivity", next(splash));
    }

    @Test
    public void launchWithoutAdOrOffline() {
        // With ads removed, the splash still waits the full 8 s but never has an interstitial
        // loaded.
        PrefsHelper.putBoolean(app(), "is_ads_removed", true);
        Splash_screen splash = start(Splash_screen.class);
        idleFor(8000);
        assertFalse(MainApplication.getInstance().isInterstitialLoaded());
        assertEquals(".SplashHomeActivity", next(splash));
        // Offline (ads still removed), the splash goes to the menu instead of home, and sooner:
        // nothing at 1900 ms, the menu by 2100 ms.
        offline();
        splash = start(Splash_screen.class);
        idleFor(1900);
        assertNull(next(splash));
        idleFor(200);
        assertEquals(".Splash_MenuActivity", next(splash));
    }

    @Test
    public void purchaseCheckStoresUnpaid() {
        bindBilling();
        start(Splash_screen.class);
        assertEquals("false", adsRemoved());
    }

    @Test
    public void purchaseCheckAnswers() {
        start(Splash_screen.class); // no billing service: nothing stored
        assertEquals("unset", adsRemoved());
        // A purchase of some other SKU still stores false; only the ads product key from resources
        // turns the flag true.
        UnpaidBillingService service = bindBilling();
        service.addOwnedSku("other.product");
        start(Splash_screen.class);
        assertEquals("false", adsRemoved());
        service.addOwnedSku(app().getString(R.string.ads_product_key));
        InterstitialAd ad = MainApplication.getInstance().interstitialAd; // loaded before the answer
        Splash_screen splash = start(Splash_screen.class);
        // The purchase answer replaces the ad that was loaded earlier, so the splash still goes
        // home after 8 s but the ad stays loaded, never shown.
        idleFor(8000);
        assertEquals("true", adsRemoved());
        assertTrue(ad.isLoaded()); // dropped, never shown
        assertEquals(".SplashHomeActivity", next(splash));
        bindBilling(); // unpaid again: a stored purchase is kept
        start(Splash_screen.class);
        assertEquals("true", adsRemoved());
    }

    @Test
    public void homeStartAndRating() {
        // PromoLoader.load fills AdState with the promo items and rating links that the home
        // screen reads.
        PromoLoader.load(app());
        SplashHomeActivity home = start(SplashHomeActivity.class);
        // Start opens two activities in order, the full-screen promo and then the menu, so two
        // next() calls return them in that order.
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(".FullScreenAdActivity", next(home));
        assertEquals(".Splash_MenuActivity", next(home));
        home.onBackPressed();
        // Tapping the GREAT face of the smile rating opens the app's own market page. The dialog's
        // yes button then opens the first rating link from AdState.adDetails.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.smile_rating)).getChildAt(SmileRating.GREAT).performClick();
        assertEquals("market://details?id=" + app().getPackageName(), next(home));
        dialog.findViewById(R.id.btn_yes).performClick();
        assertEquals(AdState.adDetails.get(0).url, next(home));
    }

    @Test
    public void homeIndexesWrap() {
        PromoLoader.load(app()); // two promo items, two rating links
        SplashHomeActivity home = start(SplashHomeActivity.class);
        // Each start tap moves AdState.counter to the next of the two promo items: 0, then 1, then
        // back to 0.
        for (int expected : new int[]{0, 1, 0}) {
            home.findViewById(R.id.btn_start).performClick();
            assertEquals(expected, AdState.counter);
        }
        // Drops the activities that the start taps launched, so the rating loop reads only its own
        // intents.
        shadowOf(home).clearNextStartedActivities();
        // Back followed by yes opens adDetails[i % 2], so with two links the opened URL cycles 0,
        // 1, 0.
        for (int i = 0; i < 3; i++) {
            home.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertEquals(AdState.adDetails.get(i % 2).url, next(home));
        }
        // The stored index is set to 0 before the list is cut to one link, so it points at the
        // only link left, which then opens on every pass.
        PrefsHelper.putInt(app(), PrefsHelper.urlIndexKey, 0); // one rating link: opened every time
        AdState.adDetails.subList(1, AdState.adDetails.size()).clear();
        for (int i = 0; i < 2; i++) {
            home.onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertEquals(AdState.adDetails.get(0).url, next(home));
        }
        AdState.downloadedAds.clear(); // no promo items: only the menu opens
        home.findViewById(R.id.btn_start).performClick();
        assertEquals(".Splash_MenuActivity", next(home));
        // The null shows that no promo activity was queued behind the menu once the promo list is
        // empty.
        assertNull(next(home));
    }

    @Test
    public void menuTiles() {
        // With storage already granted, the camera tile's request is the last permission
        // requested.
        grant(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PromoLoader.load(app());
        Globals.isMoreEnabled = true;
        Splash_MenuActivity menu = start(Splash_MenuActivity.class);
        // Starting the menu writes the screen size into preferences, and the values must match
        // what Globals holds.
        assertEquals(Globals.screenHeight, PrefsHelper.getInt(app(), "screen_height"));
        assertEquals(Globals.screenWidth, PrefsHelper.getInt(app(), "screen_width"));
        menu.findViewById(R.id.splash_camera).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(menu).getLastRequestedPermission().requestedPermissions[0]);
        grant(Manifest.permission.CAMERA);
        // Robolectric does not answer permission requests, so the result is delivered by hand:
        // request code 1 with 0 (granted) continues into the camera chooser.
        menu.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{0});
        ShadowActivity.IntentForResult chooser = shadowOf(menu).getNextStartedActivityForResult();
        Uri picked = Uri.parse("content://media/7");
        // An OK result carrying a content URI, fed back to the chooser, opens CropActivity and
        // stores the URI in AppState.sourceUri.
        shadowOf(menu).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(".CropActivity", next(menu));
        assertEquals(picked, AppState.sourceUri);
        menu.findViewById(R.id.splash_gallery).performClick();
        assertEquals(".PhotoPickupActivity", next(menu));
        menu.findViewById(R.id.splash_albums).performClick();
        assertEquals(".MyPhotosActivity", next(menu));
        // With Globals.isMoreEnabled set, the more tile opens HomePageActivity and finishes the
        // menu.
        menu.findViewById(R.id.splash_more).performClick();
        assertEquals(".HomePageActivity", next(menu));
        assertTrue(menu.isFinishing());
    }

    @Test
    public void menuBackAndOffline() {
        Splash_MenuActivity menu = start(Splash_MenuActivity.class);
        // Online, back first shows the interstitial; the menu finishes only after idle() lets that
        // ad close.
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        idle(); // the interstitial closes
        assertTrue(menu.isFinishing());

        // Offline, the more tile starts a chooser whose wrapped share intent mentions the package
        // name. Back then keeps the menu open behind a rating dialog.
        offline();
        String[] urls = Splash_MenuActivity.playStoreUrls;
        // Three fake URLs make the wrap visible: yes opens a:1, a:2, a:3 and then a:1 again. The
        // static array is put back at the end.
        Splash_MenuActivity.playStoreUrls = new String[]{"a:1", "a:2", "a:3"};
        menu = start(Splash_MenuActivity.class);
        menu.findViewById(R.id.splash_more).performClick();
        Intent share = TestSupport.next(menu).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(app().getPackageName()));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        for (String url : new String[]{"a:1", "a:2", "a:3", "a:1"}) { // URL_INDEX wraps
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
            assertEquals(url, next(menu));
        }
        Splash_MenuActivity.playStoreUrls = urls;
    }

    @Test
    public void menuPermissionDenied() {
        Splash_MenuActivity menu = start(Splash_MenuActivity.class);
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(storage[0], true);
        shadowOf(app().getPackageManager()).setShouldShowRequestPermissionRationale(storage[1], true);
        // Request code 2 with both storage permissions denied (-1), while the rationale may still
        // be shown. No alert appears, and storage is requested again with code 2.
        menu.onRequestPermissionsResult(2, storage, new int[]{-1, -1});
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(2, shadowOf(menu).getLastRequestedPermission().requestCode);

        menu.findViewById(R.id.splash_camera).performClick();
        // A denied camera result shows an alert with the fixed camera message; its positive button
        // opens this app's details page in the system settings.
        menu.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please allow permission for camera.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = TestSupport.next(menu);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app().getPackageName(), settings.getDataString());
    }
}
