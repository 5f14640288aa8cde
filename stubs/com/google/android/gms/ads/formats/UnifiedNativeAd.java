// Stand-in for com.google.android.gms.ads.formats.UnifiedNativeAd (Google Mobile Ads, not served on Maven Central): a native ad's texts and images, no video.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

public class UnifiedNativeAd extends NativeAd {
    private final String headline;
    private final String body;
    private final String callToAction;
    private final NativeAd.Image icon;
    private final List<NativeAd.Image> images;
    private final VideoController videoController = new VideoController();

    /**
     * This constructor is public here, whereas the SDK's UnifiedNativeAd is abstract and only the
     * SDK creates ads.
     */
    public UnifiedNativeAd(String headline, String body, String callToAction, NativeAd.Image icon,
            List<NativeAd.Image> images) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.icon = icon;
        this.images = images;
    }

    public String getHeadline() {
        return headline;
    }

    public String getBody() {
        return body;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public NativeAd.Image getIcon() {
        return icon;
    }

    public List<NativeAd.Image> getImages() {
        return images;
    }

    public VideoController getVideoController() {
        return videoController;
    }

    /**
     * This does nothing.
     */
    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
