// Stand-in for the Play Store billing service (IInAppBillingService): answers "not purchased"; bound only by tests.
package com.android.vending.billing;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    private static final int RESULT_OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    private final List<String> ownedSkus = new ArrayList<>();

    /** For tests only: makes getPurchases("inapp") list this sku as bought. */
    public void addOwnedSku(String sku) {
        ownedSkus.add(sku);
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    @Override
    public int isBillingSupportedExtraParams(int apiVersion, String packageName, String type, Bundle extraParams) {
        return RESULT_OK;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        // The details list is always empty, whatever skus are asked for.
        bundle.putStringArrayList("DETAILS_LIST", new ArrayList<>());
        return bundle;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> items = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        ArrayList<String> signatures = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (String sku : ownedSkus) {
                items.add(sku);
                data.add(purchaseData(packageName, sku));
                signatures.add("");
            }
        }
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", RESULT_OK);
        bundle.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", items);
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
        bundle.putString("INAPP_CONTINUATION_TOKEN", null);
        return bundle;
    }

    @Override
    public Bundle getPurchaseHistory(int apiVersion, String packageName, String type, String continuationToken,
            Bundle extraParams) {
        // This returns the items owned now rather than a history, so consumed items drop out of
        // it.
        return getPurchases(apiVersion, packageName, type, continuationToken);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        // No purchase flow can start: buy intents always answer BILLING_UNAVAILABLE and carry no
        // BUY_INTENT.
        return unavailable();
    }

    @Override
    public Bundle getBuyIntentToReplaceSkus(int apiVersion, String packageName, List<String> oldSkus, String newSku,
            String type, String developerPayload) {
        return unavailable();
    }

    @Override
    public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type,
            String developerPayload, Bundle extraParams) {
        return unavailable();
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        // Only tokens made by purchaseData, that is "token." plus the sku, can be consumed; any
        // other token gives ITEM_NOT_OWNED.
        return ownedSkus.remove(skuOf(purchaseToken)) ? RESULT_OK : ITEM_NOT_OWNED;
    }

    @Override
    public int stub(int apiVersion, String packageName, String type) {
        return RESULT_OK;
    }

    private static Bundle unavailable() {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return bundle;
    }

    private static String purchaseData(String packageName, String sku) {
        try {
            return new JSONObject()
                    .put("orderId", "order." + sku)
                    .put("packageName", packageName)
                    .put("productId", sku)
                    .put("purchaseTime", 0L)
                    .put("purchaseState", 0)
                    .put("purchaseToken", "token." + sku)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String skuOf(String purchaseToken) {
        return purchaseToken != null && purchaseToken.startsWith("token.") ? purchaseToken.substring(6) : null;
    }
}
