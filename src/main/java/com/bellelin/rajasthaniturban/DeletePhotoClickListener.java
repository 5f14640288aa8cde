/*
 * Handles the confirmation to delete a photo in the full-screen viewer. It deletes the file at the
 * given position, removes its database row and list entry, then rebuilds the pager and its
 * indicator, and it leaves the screen once no photos remain. The dialog is cancelled whatever
 * happens.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;
import android.util.Log;

import java.io.File;

class DeletePhotoClickListener implements DialogInterface.OnClickListener {
    private final FullScreenImageActivity activity;
    private final int position;

    DeletePhotoClickListener(FullScreenImageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Log.e("TAG", "al_my_photos.size():" + activity.imageList.size());
        // An empty list skips all work, which also keeps get(position) from throwing.
        if (activity.imageList.size() > 0) {
            boolean isDeleted = activity.imageList.get(position).delete();
            Log.e("TAG", "isDeleted:" + isDeleted);

            // The database and list cleanup runs only when the file was actually removed from
            // disk.
            if (isDeleted) {
                // The database key is the File's string form, which is its path.
                activity.dbHelper.deleteImage(String.valueOf(activity.imageList.get(position)));
                if (activity.imageList.get(activity.viewPager.getCurrentItem()).exists()) {
                    {
                        activity.imageList.get(activity.viewPager.getCurrentItem()).delete();
                    }
                }
                File img = new File(activity.imageList.get(activity.viewPager.getCurrentItem()) + "");
                if (img.exists()) {
                    Log.e("TAG", "img:" + img);
                    img.delete();
                }
                activity.imageList.remove(position);
                // When the last photo is gone, onBackPressed leaves the screen, but the pager
                // updates below still run.
                if (activity.imageList.size() == 0) {
                    activity.onBackPressed();
                }
                activity.adapter.notifyDataSetChanged();
                activity.viewPager.setAdapter(activity.adapter);
                // The pager moves to the item before the deleted one. Example: deleting position 2
                // shows item 1.
                activity.viewPager.setCurrentItem(position - 1);
                activity.updatePageIndicator(activity.viewPager.getCurrentItem());
            }
        }
        dialog.cancel();
    }
}
