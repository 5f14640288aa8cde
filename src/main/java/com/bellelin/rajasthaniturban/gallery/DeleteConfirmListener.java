/*
 * Handles the positive button of the delete-all dialog. Each file in the fragment's selectedFiles,
 * which loadPhotos fills with every listed photo, is deleted from disk. The list and the
 * ImageDbHelper rows are then cleared and the empty layout is shown. Finally loadPhotos rescans
 * the folder, so any file that survived deletion reappears.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

import java.io.File;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {

    final MyPhotosFragment fragment;

    DeleteConfirmListener(MyPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < fragment.selectedFiles.size(); i++) {

            File fdelete = new File(String.valueOf(fragment.selectedFiles.get(i)));
            Log.e("images file 12345 :  ", " ==============" + fragment.selectedFiles.get(i) + "  -----------" + fdelete.toString());
            fdelete.delete();
            fragment.selectedFiles.get(i).delete();
        }
        fragment.selectedFiles.clear();
        fragment.photoStore.deleteAll();
        Log.e("count", fragment.photoStore.getCount() + "");
        if (fragment.photoStore.getCount() == 0) {
            Log.e("count1", fragment.photoStore.getCount() + "");
            fragment.deleteAllButton.setAlpha(0.5f);
            fragment.deleteAllButton.setEnabled(false);
            fragment.photosLayout.setVisibility(View.GONE);
            fragment.noPhotosLayout.setVisibility(View.VISIBLE);

        }

        // selectedFiles was cleared above, so this block always runs and shows the empty state
        // before the rescan.
        if (fragment.selectedFiles.size() == 0) {
            fragment.deleteAllButton.setAlpha(0.5f);
            fragment.deleteAllButton.setEnabled(false);
            fragment.photosLayout.setVisibility(View.GONE);
            fragment.noPhotosLayout.setVisibility(View.VISIBLE);

        }
        // The rescan rebuilds selectedFiles, AppState.fileList and the adapter, and restores the
        // photo layout if files remain.
        fragment.loadPhotos();

        fragment.photoAdapter.notifyDataSetChanged();
        fragment.selectedFiles.clear();
        dialog.cancel();
    }
}
