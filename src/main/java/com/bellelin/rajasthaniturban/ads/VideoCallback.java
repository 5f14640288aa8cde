package com.bellelin.rajasthaniturban.ads;

import com.google.android.gms.ads.VideoController;

/**
 * Overrides onVideoEnd only to call super, so it behaves exactly like the base callback.
 */
final class VideoCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public void onVideoEnd() {
        super.onVideoEnd();
    }
}
