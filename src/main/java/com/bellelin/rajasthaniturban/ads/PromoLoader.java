/*
 * Fills the cross-promotion lists from the bundled promo.json asset, then derives the shared lists
 * from them. load clears Globals' two app lists and AdState's categories and details first, so a
 * second call replaces their contents rather than adding to them. It then parses the apps and the
 * categories. After the parse, whether it failed or not, it rebuilds AppState.moreApps as the
 * primary list followed by the secondary one. It also collects into AdState.downloadedAds the apps
 * that carry a full image. openStore is separate and opens one package's store page.
 */
package com.bellelin.rajasthaniturban.ads;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bellelin.rajasthaniturban.model.AdCategory;
import com.bellelin.rajasthaniturban.model.AdDetail;
import com.bellelin.rajasthaniturban.model.AdModel;
import com.bellelin.rajasthaniturban.share.AppState;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Reads the cross-promotion data (assets/promo.json, in the models' own field names) into the
 * "more apps" lists, the rating links and the full-screen promo items.
 */
public class PromoLoader {

    private static final String TAG = "PromoLoader";

    public static void load(Context context) {
        Globals.primaryAppList.clear();
        Globals.secondaryAppList.clear();
        AdState.categories.clear();
        AdState.adDetails.clear();
        try (InputStream in = context.getAssets().open("promo.json")) {
            // The "\\A" delimiter makes the whole stream a single token, so next() returns the
            // entire file. An empty file makes next() throw NoSuchElementException, which the
            // RuntimeException branch below catches.
            JSONObject root = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            readApps(root.optJSONArray("primaryAppList"), Globals.primaryAppList);
            readApps(root.optJSONArray("secondaryAppList"), Globals.secondaryAppList);
            JSONArray categories = root.optJSONArray("categories");
            for (int i = 0; categories != null && i < categories.length(); i++) {
                JSONObject c = categories.getJSONObject(i);
                AdCategory category = new AdCategory();
                category.setTitle(c.optString("title"));
                // The top-level arrays are optional, but every category must have an items array
                // and every item a url. A missing one throws JSONException and ends the parse at
                // that point.
                JSONArray items = c.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    JSONObject d = items.getJSONObject(j);
                    AdDetail detail = new AdDetail();
                    detail.setUrl(d.getString("url"));
                    detail.setTitle(d.optString("title"));
                    // A missing image key gives null here, while a missing title gives an empty
                    // string.
                    detail.setImage(d.optString("image", null));
                    category.items.add(detail);
                }
                AdState.categories.add(category);
                // adDetails is the flat list of all items of all categories, in file order.
                AdState.adDetails.addAll(category.items);
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // Whatever was added before the failing entry stays in the lists, and the merge below
            // still runs on it.
            Log.e(TAG, "promo data not read", e);
        }
        AppState.moreApps.clear();
        // Primary apps come first. With 3 primary and 2 secondary apps, moreApps holds 5 entries,
        // with the secondary ones at positions 3 and 4.
        AppState.moreApps.addAll(Globals.primaryAppList);
        AppState.moreApps.addAll(Globals.secondaryAppList);
        AdState.downloadedAds.clear();
        for (AdModel app : AppState.moreApps) {
            if (app.getFullImg() != null) {
                AdState.downloadedAds.add(app);
            }
        }
    }

    /**
     * Appends one AdModel per entry, in order; a null array adds nothing. name and packageName are
     * required, and a missing one throws out of load's whole parse. The link and image fields fall
     * back to null.
     */
    private static void readApps(JSONArray array, ArrayList<AdModel> into) throws JSONException {
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            AdModel app = new AdModel();
            app.setName(o.getString("name"));
            app.setPackageName(o.getString("packageName"));
            app.setAppLink(o.optString("appLink", null));
            app.setThumbImage(o.optString("thumbImage", null));
            app.setFullThumbImage(o.optString("fullThumbImage", null));
            app.setFullImg(o.optString("fullImg", null));
            into.add(app);
        }
    }

    /**
     * Opens the store page of a package: the market app first, the web page when none answers.
     */
    public static void openStore(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
