/*
 * Handles the confirming click of a delete dialog for FullScreenImageActivity. It removes
 * AppState.currentImagePath from dbHelper, drops the current page from imageList and re-attaches
 * the adapter to the pager. It then resets the favourite buttons and may close the activity. The
 * activity's dbHelper, imageList, viewPager, adapter and buttons are used directly, so all of them
 * must be set before the dialog can be clicked.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import com.bellelin.rajasthaniturban.share.AppState;

class FullScreenDeleteListener implements DialogInterface.OnClickListener {
    final FullScreenImageActivity activity;

    FullScreenDeleteListener(FullScreenImageActivity fullScreenImageActivity) {
        this.activity = fullScreenImageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.dbHelper.deleteImage(AppState.currentImagePath);
        if (this.activity.imageList.size() > 0) {
            // The position is read before the adapter is notified, so curItem on the next line
            // still holds the old index. For example, deleting index 2 of three pages leaves
            // curItem at 2, and the pager is moved to index 1.
            this.activity.imageList.remove(this.activity.viewPager.getCurrentItem());
            int curItem = this.activity.viewPager.getCurrentItem();
            if (this.activity.imageList.size() == 0) {
                // When the last image is gone, the back action runs, but the adapter and pager
                // updates below still execute.
                this.activity.onBackPressed();
            }
            this.activity.adapter.notifyDataSetChanged();
            this.activity.viewPager.setAdapter(this.activity.adapter);
            this.activity.viewPager.setCurrentItem(curItem - 1);
            this.activity.updatePageIndicator(this.activity.viewPager.getCurrentItem());
        }
        String isFav = this.activity.dbHelper.isFavourite(AppState.currentImagePath);
        // A case-insensitive match between the path and the returned value shows favButton and
        // hides unfavButton. Any other value shows the reverse.
        if (AppState.currentImagePath.equalsIgnoreCase(isFav)) {
            this.activity.favButton.setVisibility(View.VISIBLE);
            this.activity.unfavButton.setVisibility(View.GONE);
        } else {
            this.activity.favButton.setVisibility(View.GONE);
            this.activity.unfavButton.setVisibility(View.VISIBLE);
        }
        long rowCount = this.activity.dbHelper.getCount();
        // Outside MyPhotosFragment, an empty table (rowCount 0) finishes the activity. Inside
        // MyPhotosFragment, an empty table never finishes it here.
        if (!AppState.currentFragmentName.equalsIgnoreCase("MyPhotosFragment")) {
            if (rowCount == 0) {
                Log.e("FullScreenImageActivity", "onClick:  :: FINISH :");
                this.activity.finish();
            }
        }
        Log.e("dbhelper", rowCount + "");
    }
}
