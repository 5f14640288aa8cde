/*
 * Handles a dialog click for FullScreenImageActivity by asking dbHelper whether
 * AppState.currentImagePath is a favourite, then showing favButton or unfavButton to match.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.bellelin.rajasthaniturban.share.AppState;

class FullScreenFavoriteListener implements DialogInterface.OnClickListener {
    final FullScreenImageActivity activity;

    FullScreenFavoriteListener(FullScreenImageActivity fullScreenImageActivity) {
        this.activity = fullScreenImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String isFav = this.activity.dbHelper.isFavourite(AppState.currentImagePath);
        // A case-insensitive match with the returned value shows favButton and hides unfavButton.
        // Any other result does the reverse.
        if (AppState.currentImagePath.equalsIgnoreCase(isFav)) {
            this.activity.favButton.setVisibility(View.VISIBLE);
            this.activity.unfavButton.setVisibility(View.GONE);
        } else {
            this.activity.favButton.setVisibility(View.GONE);
            this.activity.unfavButton.setVisibility(View.VISIBLE);
        }
        Log.e("dbhelper", this.activity.dbHelper.getCount() + "");
    }
}
