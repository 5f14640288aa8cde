/*
 * Dialog button handler for the full-screen image screen that only cancels the dialog; it never
 * uses the stored activity.
 */
package com.bellelin.rajasthaniturban;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    private final FullScreenImageActivity activity;

    CancelClickListener(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
