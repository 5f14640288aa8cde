/*
 * Opens ad links in the browser one at a time, in round-robin order, and saves the next position
 * under PrefsHelper.urlIndexKey.
 */
package com.bellelin.rajasthaniturban;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;

public class ExternalLinkOpener {

    private static String[] urls = new String[]{};

    public static void openNextUrl(Context context) {
        // The stored index must be below AdState.adDetails.size(); an empty list makes get throw.
        int index = PrefsHelper.getInt(context, PrefsHelper.urlIndexKey);
        Log.e("TAG", "flag1 => " + index);

        // Both branches do the same work: they open adDetails[index] and store index + 1, wrapping
        // to 0 at the end. Example: with 3 entries, a stored 2 opens the third link and saves 0.
        if (index == 0) {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse(AdState.adDetails.get(index).url));
            context.startActivity(browser);
            ++index;
            if (index == AdState.adDetails.size()) {
                index = 0;
            }
            PrefsHelper.putInt(context, PrefsHelper.urlIndexKey, index);

        } else {
            Intent browser = new Intent(Intent.ACTION_VIEW);
            browser.setData(Uri.parse(AdState.adDetails.get(index).url));
            context.startActivity(browser);

            ++index;
            if (index == AdState.adDetails.size()) {
                index = 0;
            }

            PrefsHelper.putInt(context, PrefsHelper.urlIndexKey, index);
        }
    }
}
