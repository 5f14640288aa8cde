/*
 * Hosts the photo-pick screen: an album list fragment in simpleFrameLayout, a small native ad, and
 * a remove-ads button backed by an in-app purchase. onCreate does all setup only when AppState
 * reports a valid state. In that case it sets the layout and toolbar, creates BillingProcessor
 * with this activity as the handler, loads the ad, and then binds views and fragments. Purchase
 * results come back through onProductPurchased or onPurchaseHistoryRestored. Both store
 * "is_ads_removed" in PrefsHelper, hide the ad views and alert the user through the static
 * instance. The static instance and removeAdsView let other code reach the live activity.
 */
package com.bellelin.rajasthaniturban;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import androidx.fragment.app.Fragment;

import com.bellelin.rajasthaniturban.gallery.AlbumListFragment;
import com.bellelin.rajasthaniturban.ads.NativeAdLoader;
import com.bellelin.rajasthaniturban.share.AppState;
import com.google.firebase.analytics.FirebaseAnalytics;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;

public class PhotoPickupActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {


    /**
     * Assigned in onCreate and again in setupViews. The purchase callbacks use it as the alert
     * context.
     */
    public static PhotoPickupActivity instance;
    private Activity activity = this;
    private TextView titleView;
    /**
     * Static so code outside this activity can reach the button. It is assigned only in
     * setupViews, so it stays unset until onCreate's valid-state branch has run.
     */
    public static ImageView removeAdsView;
    private ImageView closeButton;
    private Animation shakeAnimation;
    private FrameLayout adPlaceholder;
    private FirebaseAnalytics analytics;
    private ProgressDialog progressDialog;
    private BillingProcessor billingProcessor;
    /**
     * Both are loaded from string resources in onCreate. productKey is the item checked and
     * bought, and licenseKey is passed to BillingProcessor.
     */
    private String productKey = "", licenseKey = "";
    public static Boolean adsEnabledFlag = true;

    private void setupViews() {
        closeButton = findViewById(R.id.iv_close);
        adPlaceholder = findViewById(R.id.simpleFrameLayout);
        instance = this;
        removeAdsView = findViewById(R.id.iv_remove_Ads);
        // Online, the remove-ads button is shown and shaken once (repeat count 0). Offline it is
        // hidden but still gets its click listener.
        if (AppState.isOnline(this)) {
            removeAdsView.setVisibility(View.VISIBLE);            shakeAnimation = AnimationUtils.loadAnimation(PhotoPickupActivity.this,
                    R.anim.shake_anim);
            shakeAnimation.setRepeatCount(0);
            removeAdsView.startAnimation(shakeAnimation);
        } else {
            removeAdsView.setVisibility(View.GONE);
        }
        removeAdsView.setOnClickListener(new PhotoPickupClickListener(this));
    }

    private void setupFragments() {
        // Each loadFragment call replaces whatever simpleFrameLayout holds, so only the last
        // committed AlbumListFragment remains.
        loadFragment(AlbumListFragment.newInstance());
        loadFragment(AlbumListFragment.newInstance());
    }


    /**
     * Requires billingProcessor from onCreate. When it is null, any open progress dialog is
     * dismissed and an error alert is shown instead of the purchase prompt.
     */
    final void showRemoveAdsDialog() {
        if (billingProcessor != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name)
                    .setMessage(getString(R.string.remove_ad_msg))
                    .setPositiveButton(getString(R.string.yes), (dialog, which) -> {
                        // The progress dialog is dismissed as soon as purchase returns, so it only
                        // spans launching the purchase flow. The outcome arrives later in
                        // onProductPurchased.
                        progressDialog = ProgressDialog.show(activity, "Please wait", "", true);
                        billingProcessor.purchase(activity, productKey, "");
                        progressDialog.dismiss();
                    }).setNegativeButton(getString(R.string.no), (dialog, which) -> {
                dialog.cancel();
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }).setCancelable(false);
            AlertDialog alert = builder.create();
            alert.show();
        } else {
            Log.e("TAG", "onClick: billPr == null");
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppState.showAlert(activity, getString(R.string.app_name), getString(R.string.something_went_wrong));
        }
    }


    private void hideAdViews() {
        removeAdsView.setVisibility(View.GONE);
        findViewById(R.id.fl_adplaceholder).setVisibility(View.GONE);
    }

    private void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        titleView = toolbar.findViewById(R.id.tv_title);
        titleView.setText(getResources().getString(R.string.Photo));

        setSupportActionBar(toolbar);
    }


    /**
     * Dismisses any progress dialog; when the restored history holds productKey, stores
     * "is_ads_removed" as true, hides the ads and tells the user, as onProductPurchased does.
     */
    @Override
    public void onPurchaseHistoryRestored() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // If productKey is not among the restored purchases, the method stops after dismissing the
        // dialog.
        if (!billingProcessor.isPurchased(productKey)) return;
        Log.e("onProductPurchased", "Purchased");
        com.bellelin.rajasthaniturban.share.PrefsHelper.putBoolean(this, "is_ads_removed", true);
        hideAdViews();
        AppState.showAlert(PhotoPickupActivity.instance, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }

    @Override
    public void onBillingInitialized() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the first look at each result. Results pass to super only
        // when there is no processor or it does not claim the result.
        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after the default back handling, and finish then makes
        // sure the activity ends.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    //---------Close button's onClick event-----------

    public void onCloseFace(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout, billing, ads and fragments are all set up only when AppState.isAppStateValid
        // returns true. Every method here that uses findViewById depends on this branch having
        // run.
        if (AppState.isAppStateValid(this)) {

            setContentView(R.layout.activity_photo_pickup);

            analytics = FirebaseAnalytics.getInstance(this);
            setupToolbar();
            instance = this;
            productKey = getString(R.string.ads_product_key);
            licenseKey = getString(R.string.licenseKey);
            // Passing this as the listener routes purchase results to onPurchaseHistoryRestored and
            // onProductPurchased in this class.
            billingProcessor = new BillingProcessor(instance, licenseKey, this);
            billingProcessor.initialize();
            NativeAdLoader.loadSmallNativeAd(activity, (FrameLayout) findViewById(R.id.fl_adplaceholder));

            setupViews();

            setupFragments();


        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared flag in AppState so other code sees this screen as closed, then asks
        // the runtime to finalize and collect garbage.
        AppState.isPhotoPickupOpen = false;

        System.runFinalization();

        Runtime.getRuntime().gc();
        System.gc();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    //-----------Fragment functions---------------------

    private void loadFragment(Fragment cFragment) {
        androidx.fragment.app.FragmentTransaction mTransaction = getSupportFragmentManager().beginTransaction();
        mTransaction.replace(R.id.simpleFrameLayout, cFragment);
        mTransaction.setTransition(androidx.fragment.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the replace rather than running it at once, so the fragment attaches
        // after the current call returns.
        mTransaction.commit();
    }


    /**
     * Logs, then runs the same steps as onPurchaseHistoryRestored: dismiss the dialog, persist
     * "is_ads_removed", hide the ads, show the alert.
     */
    @Override
    public void onProductPurchased(String productId, TransactionDetails transactionData) {
        // Unlike onPurchaseHistoryRestored, this runs without checking productId, so any reported
        // purchase removes the ads.
        Log.e("onProductPurchased", "Purchased");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        com.bellelin.rajasthaniturban.share.PrefsHelper.putBoolean(this, "is_ads_removed", true);
        hideAdViews();
        AppState.showAlert(PhotoPickupActivity.instance, getString(R.string.app_name), getString(R.string.remove_ads_msg));
    }


    @Override
    public void onBillingError(int errorCode, Throwable error) {

    }

}
