/*
 * Click handler on the photo pickup screen that only opens the activity's remove-ads dialog.
 */
package com.bellelin.rajasthaniturban;

import android.view.View;

class PhotoPickupClickListener implements View.OnClickListener {
    private final PhotoPickupActivity activity;

    PhotoPickupClickListener(PhotoPickupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showRemoveAdsDialog();
    }
}
