/*
 * Handles the negative button of MyPhotosFragment's delete-all dialog by cancelling the dialog,
 * leaving files and database rows as they are.
 */
package com.bellelin.rajasthaniturban.gallery;

import android.content.DialogInterface;

class DeleteCancelListener implements android.content.DialogInterface.OnClickListener {

    final MyPhotosFragment fragment;

    DeleteCancelListener(MyPhotosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
