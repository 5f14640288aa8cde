/*
 * Client for a media scanner connection made while an image is saved; both callbacks are empty, so
 * connecting or finishing a scan triggers nothing here.
 */
package com.bellelin.rajasthaniturban;

import android.media.MediaScannerConnection;
import android.net.Uri;

class MediaScanListener implements MediaScannerConnection.MediaScannerConnectionClient {
    final DrawActivity.SaveImageTask holder;

    MediaScanListener(DrawActivity.SaveImageTask saveImageTask) {
        this.holder = saveImageTask;
    }

    @Override
    public void onMediaScannerConnected() {
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
