/*
 * Runs when a photo refresh ends. It closes the progress dialog and then either consumes a pending
 * skipNextRefresh or rebuilds and shows the photo fragment.
 */
package com.bellelin.rajasthaniturban;

class MyPhotosRefreshRunnable implements Runnable {
    private final MyPhotosActivity activity;

    MyPhotosRefreshRunnable(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        // A set flag cancels only this one rebuild and is reset, so the next run refreshes.
        if (activity.skipNextRefresh) {
            activity.skipNextRefresh = false;
        } else {
            activity.photoData = com.bellelin.rajasthaniturban.gallery.MyPhotosFragment.newInstance();
            activity.showPhotos(activity.photoData);
        }
    }
}
