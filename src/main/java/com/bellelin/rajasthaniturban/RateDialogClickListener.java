/*
 * Rate-dialog button handler that dismisses the dialog and then opens the next ad link through
 * ExternalLinkOpener.
 */
package com.bellelin.rajasthaniturban;

import android.app.Dialog;
import android.view.View;

class RateDialogClickListener implements View.OnClickListener {
    private final Dialog dialog;
    private final SplashHomeActivity activity;

    RateDialogClickListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Any exception, such as an empty ad list, is printed and the tap has no further effect.
        try {
            dialog.dismiss();
            ExternalLinkOpener.openNextUrl(activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
