/*
 * Forwards a tap on a view to the album screen's own back handling, so that button acts like the
 * system back key.
 */
package com.bellelin.rajasthaniturban;

import android.view.View;

class AlbumBackClickListener implements View.OnClickListener {
    private final AlbumImagesActivity activity;

    AlbumBackClickListener(AlbumImagesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
