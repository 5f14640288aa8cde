/*
 * Posted to run after photo work finishes. It dismisses the progress dialog and, unless
 * skipNextRefresh is set, builds a new photo fragment and shows it.
 */
package com.bellelin.rajasthaniturban;

class MyPhotosLocalRunnable implements Runnable {
    private final MyPhotosActivity activity;

    MyPhotosLocalRunnable(MyPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.progressDialog.dismiss();
        // skipNextRefresh suppresses exactly one refresh and is cleared here.
        if (activity.skipNextRefresh) {
            activity.skipNextRefresh = false;
        } else {
            activity.photoData = com.bellelin.rajasthaniturban.gallery.MyPhotosFragment.newInstance();
            activity.showPhotos(activity.photoData);
        }
    }
}
