/*
 * Handles a tap on the splash home screen. It picks which cached or downloaded ad to show next,
 * keeps a rotating position in preferences, opens the menu screen and then, if any ad exists,
 * opens a full-screen ad on top of it.
 */
package com.bellelin.rajasthaniturban;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.bellelin.rajasthaniturban.ads.AdState;
import com.bellelin.rajasthaniturban.share.PrefsHelper;

class AdIndexClickListener implements View.OnClickListener {
    final SplashHomeActivity activity;

    AdIndexClickListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // If the stored value cannot be read, the index stays 0 and the first ad is used.
        int index = 0;
        try {
            index = PrefsHelper.getInt(activity.getApplicationContext(), "ad_index");
        } catch (Exception e) {
        }

        // The stored index is kept if it fits either list; otherwise it wraps to 0 and that is
        // saved. Example: an index of 3 with 3 cached and 2 downloaded ads resets to 0.
        if ((index < AdState.cachedFiles.size()) || (index < AdState.downloadedAds.size())) {
        } else {
            index = 0;
            PrefsHelper.putInt(activity.getApplicationContext(), "ad_index", index);
        }

        Log.e("index", "index" + index);
        // The chosen index is published through AdState.counter, and the incremented value is
        // stored for the next tap.
        AdState.counter = index;

        index++;

        PrefsHelper.putInt(activity.getApplicationContext(), "ad_index", index);

        Intent i = new Intent(SplashHomeActivity.context, Splash_MenuActivity.class);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);

        if (AdState.cachedFiles.size() > 0) {
            Intent intent = new Intent(SplashHomeActivity.context, FullScreenAdActivity.class);
            activity.startActivity(intent);
        } else if (AdState.downloadedAds.size() > 0) {
            Intent intent = new Intent(SplashHomeActivity.context, FullScreenAdActivity.class);
            activity.startActivity(intent);
        }
    }
}
