/*
 * Click handler that closes the DrawMoreSubActivity it was built with, whichever view was clicked.
 */
package com.bellelin.rajasthaniturban;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final DrawMoreSubActivity activity;

    CloseClickListener(DrawMoreSubActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
