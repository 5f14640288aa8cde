/*
 * Splash activity that decides whether ads are shown and then moves on after a delay. onCreate
 * starts the billing library and binds the billing service. When the service connects,
 * BillingServiceConnection calls checkPurchase, which reads a cached flag or queries purchases and
 * then either drops the shared interstitial or requests one. A posted runnable calls navigateNext
 * after 8 s online or 2 s offline. navigateNext shows a loaded interstitial (SplashAdListener
 * opens the home screen on close), goes home directly, or goes to the menu when offline. Pausing
 * cancels the timer, and resuming navigates at once.
 */
package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.vending.billing.IInAppBillingService;
import com.bellelin.rajasthaniturban.ads.PromoLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;
import com.eyalbira.loadingdots.LoadingDots;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

import java.util.ArrayList;
import java.util.List;

public class Splash_screen extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    private FirebaseAnalytics analytics;

    String TAG = "TAG";

    ProgressBar progressBar;
    LoadingDots loadingDots;
    TextView loadingText;

    private Handler handler = new Handler();
    /**
     * Records that the activity left the foreground. onResume uses it to navigate at once,
     * replacing the timer that onPause cancelled.
     */
    private boolean pause = false;
    BillingProcessor bp;
    /**
     * BillingServiceConnection sets and clears this. queryInAppPurchases uses it without a null
     * check, so a null service lands in its catch block and ads are loaded.
     */
    IInAppBillingService mService;
    ServiceConnection mServiceConn = new BillingServiceConnection(this);
    /**
     * Filled from string resources in onCreate before the billing code reads it.
     */
    String product_1 = "";
    String licenseKey = "";
    /**
     * The same instance is posted and removed, which lets removeCallbacks in the lifecycle methods
     * cancel it.
     */
    Runnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //Remove notification bar
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        analytics = FirebaseAnalytics.getInstance(Splash_screen.this);


        progressBar = findViewById(R.id.progressBar);
        loadingText = findViewById(R.id.tv_loading);
        loadingDots = findViewById(R.id.process_dots);
        PromoLoader.load(this);

        /*************** in app billing ***********/
        product_1 = getString(R.string.ads_product_key);
        licenseKey = getString(R.string.licenseKey);

        // BillingProcessor and the raw bound service run side by side. The service drives
        // checkPurchase, and bp is consulted there only when the service reports no purchases.
        bp = new BillingProcessor(Splash_screen.this, licenseKey, this);
        bp.initialize();
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the bind intent explicit and limits it to the Play Store app,
        // since newer Android versions reject implicit service intents.
        serviceIntent.setPackage("com.android.vending");
        bindService(serviceIntent, mServiceConn, BIND_AUTO_CREATE);
        /*************** in app billing ***********/

        if (AppState.isOnline(Splash_screen.this)) {
            // Both branches post the same runnable; only the delay differs, 8000 ms online against
            // 2000 ms offline.
            runnable = () -> navigateNext();
            handler.postDelayed(runnable,8000);
        } else {
            runnable = () -> navigateNext();
            handler.postDelayed(runnable,2000);
        }
    }

    /**
     * Offline always goes to the menu screen. Online, it shows the interstitial only when
     * MainApplication reports it loaded, and otherwise opens SplashHomeActivity directly. No
     * branch finishes the splash activity.
     */
    private void navigateNext() {
        if (AppState.isOnline(Splash_screen.this)) {
            if (MainApplication.getInstance().isInterstitialLoaded()) {
                // The listener is attached before show so the close event reaches
                // SplashAdListener, which then opens the home screen.
                MainApplication.getInstance().interstitialAd.setAdListener(new SplashAdListener(Splash_screen.this));
                MainApplication.getInstance().interstitialAd.show();
            } else {
                startActivity(new Intent(Splash_screen.this,SplashHomeActivity.class));
            }
        } else {
            Splash_screen.this.startActivity(new Intent(Splash_screen.this, Splash_MenuActivity.class));
        }
    }

    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {
        Log.e("checkLoadAds: ", "onProductPurchased");
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
        Log.e("checkLoadAds: ", "onPurchaseHistoryRestored");
        // The result of bp.isPurchased is only logged here and in onBillingInitialized; the ad
        // decision is made in queryInAppPurchases.
        Log.e("checkLoadAds: ", "onPurchaseHistoryRestored isPurchased --> " + bp.isPurchased(product_1));
    }

    @Override
    public void onBillingInitialized() {
        Log.e("checkLoadAds:", "onBillingInitialized");
        Log.e("checkLoadAds:", "onBillingInitialized isPurchased --> " + bp.isPurchased(product_1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Setting pause here matches onPause and onStop, so all three leave the same state.
        pause = true;
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * Removing the runnable stops the timed navigation. With pause set, onResume navigates right
     * away instead.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null)
            handler.removeCallbacks(runnable);
        pause = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for an interstitial when none is loaded, so one may be ready by the time
        // navigateNext runs.
        if (!MainApplication.getInstance().isInterstitialLoaded()) {
            MainApplication.getInstance().loadInterstitialAd();
        }
        // Example: the user leaves during the 8 s wait. The timer is removed in onPause, and on
        // return navigateNext runs immediately.
        if (pause) {
            pause = false;
            navigateNext();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        pause = true;
        if (handler != null)
            handler.removeCallbacks(runnable);
    }

    /**
     * A stored true flag skips the purchase query. A missing or false flag queries the service
     * again on every launch.
     */
    final void checkPurchase() {
        Log.e("checkLoadAds: ", "in-app purchase");
        if (PrefsHelper.contains(getApplicationContext(), "is_ads_removed")) {
            if (PrefsHelper.getBoolean(getApplicationContext(), "is_ads_removed")) {
                onAdsRemoved();
            } else {
                queryInAppPurchases(false);
            }
        } else {
            queryInAppPurchases(false);
        }
    }

    /**
     * The removeAds argument is only a starting value. When the service reports purchases, the SKU
     * scan overwrites it before use.
     */
    private void queryInAppPurchases(boolean removeAds) {
        try {
            // Calls getPurchases for API version 3 on the bound service. A RESPONSE_CODE of 0
            // means success; any other code falls through to loadAds.
            Bundle ownedItems = mService.getPurchases(3, getPackageName(), "inapp", null);
            int response = ownedItems.getInt("RESPONSE_CODE");
            Log.e("checkLoadAds:", "response --> " + response);
            if (response == 0) {
                ArrayList<String> ownedSkus = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatureList = ownedItems.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                String continuationToken = ownedItems.getString("INAPP_CONTINUATION_TOKEN");
                for (int i = 0; i < purchaseDataList.size(); ++i) {
                    String purchaseData = purchaseDataList.get(i);

                    Log.e("checkLoadAds: ", "purchaseDataList --> " + purchaseData);
                }
                if (purchaseDataList.size() > 0) {
                    Log.e("checkLoadAds:", "load ads (purchased)");
                    // The scan stops at the first SKU equal to ads_product_key. Each other SKU
                    // sets removeAds to false, so the result is true only when some SKU matches.
                    // Example: owned [x, key] gives false, then true, then the loop stops.
                    for (int index = 0; index < purchaseDataList.size(); index++) {
                        String purchaseData = purchaseDataList.get(index);
                        String signature = signatureList.get(index);
                        String sku = ownedSkus.get(index);

                        if (sku.equals(getString(R.string.ads_product_key))) {
                            removeAds = true;
                            break;
                        } else {
                            Log.e("checkLoadAds: ", "sku --> " + sku);
                            removeAds = false;
                        }
                    }
                    // The outcome is cached in is_ads_removed, so checkPurchase can skip this
                    // query next time when it is true.
                    if (removeAds) {
                        PrefsHelper.putBoolean(Splash_screen.this, "is_ads_removed", true);
                        onAdsRemoved();
                    } else {
                        PrefsHelper.putBoolean(Splash_screen.this, "is_ads_removed", false);
                        loadAds();
                    }
                } else {
                    // When the service lists no purchases, the library's own data in bp decides.
                    // The owned-product and subscription lists are only logged.
                    Log.e("checkLoadAds: ", "billingProcessor --> " + bp);
                    if (bp != null ) {
                        Log.e("checkLoadAds:", "isPurchased --> " + bp.isPurchased(product_1));
                        List<String> listOwnedProducts = new ArrayList<>(bp.listOwnedProducts());
                        Log.e("checkLoadAds: ", "listOwnedProducts list size --> " + listOwnedProducts.size());
                        for (int i = 0; i < listOwnedProducts.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedProducts list --> " + listOwnedProducts.get(i));
                        }
                        listOwnedProducts.clear();
                        listOwnedProducts.addAll(bp.listOwnedSubscriptions());
                        Log.e("checkLoadAds: ", "listOwnedSubscriptions list size --> " + listOwnedProducts.size());
                        for (int i = 0; i < listOwnedProducts.size(); i++) {
                            Log.e("checkLoadAds: ", "listOwnedSubscriptions list --> " + listOwnedProducts.get(i));
                        }

                        if (bp.isPurchased(product_1)) {
                            PrefsHelper.putBoolean(Splash_screen.this, "is_ads_removed", true);
                            onAdsRemoved();
                        } else{
                            Log.e("checkLoadAds:", "isPurchased else load ads");
                            PrefsHelper.putBoolean(Splash_screen.this, "is_ads_removed", false);
                            loadAds();
                        }
                    } else {
                        Log.e("checkLoadAds:", "billingProcessor else load ads");
                        PrefsHelper.putBoolean(Splash_screen.this, "is_ads_removed", false);
                        loadAds();
                     }
                }
            } else {
                loadAds();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadAds();
        }
    }

    /**
     * Asks MainApplication for the shared interstitial. BillingServiceConnection also calls this
     * when the service disconnects.
     */
    final void loadAds() {
        MainApplication.getInstance().loadInterstitialAd();
    }

    /**
     * Drops the shared interstitial and its request so that no ad object is held. onResume may
     * still request a new one.
     */
    private void onAdsRemoved() {
        MainApplication.getInstance().interstitialAd = null;
        MainApplication.getInstance().adRequest = null;
    }

}
