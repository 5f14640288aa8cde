/*
 * Connects the bound billing service to Splash_screen. On connect it stores the service stub and
 * starts the purchase check; on disconnect it drops the reference and falls back to loading ads.
 */
package com.bellelin.rajasthaniturban;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

final class BillingServiceConnection implements ServiceConnection {

    private final Splash_screen activity;

    BillingServiceConnection(Splash_screen activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // mService must be set before checkPurchase runs, because queryInAppPurchases calls it
        // directly.
        activity.mService = IInAppBillingService.Stub.asInterface(service);
        activity.checkPurchase();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        Log.e("checkLoadAds:", "onServiceDisconnected");
        activity.mService = null;
        activity.loadAds();
    }
}
