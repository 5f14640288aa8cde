// Stand-in for SimpleCropView's com.isseiaoki.simplecropview.callback.CropCallback (not served on Maven Central).
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;

public interface CropCallback {
    void onSuccess(Bitmap cropped);

    void onError(Throwable e);
}
