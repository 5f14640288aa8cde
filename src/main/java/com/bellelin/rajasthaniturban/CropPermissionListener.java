/*
 * Handles the positive button of the crop screen's permission dialog. It dismisses the dialog and
 * clears CropActivity.dialogShown so the dialog may appear again later. Then it opens this app's
 * details page in system settings.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

class CropPermissionListener implements DialogInterface.OnClickListener {
    final CropActivity activity;

    CropPermissionListener(CropActivity cropActivity) {
        this.activity = cropActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.activity.dialogShown = false;
        // Open this app's system settings page so the user can grant the permission there
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", this.activity.getPackageName(), null));
        // NEW_TASK starts the settings screen in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.activity.startActivity(intent);
    }
}
