/*
 * Button handler for the crop permissions dialog. It ties closing the dialog to CropActivity's
 * dialogShown flag, which it writes directly.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;

/**
 * Negative button of the permissions dialog in CropActivity. It closes the dialog and lets it be
 * shown again after a later denial.
 */
class CropCancelListener implements DialogInterface.OnClickListener {
    final CropActivity activity;

    CropCancelListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.dialogShown = false;
    }
}
