// Stand-in for com.google.android.gms.ads.AdLoader (Google Mobile Ads, not served on Maven Central): delivers one placeholder native ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.ArrayList;
import java.util.List;

public class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    private AdLoader(Builder builder) {
        nativeListener = builder.nativeListener;
        adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        // The load always succeeds with one placeholder ad posted to the main thread; the request
        // is ignored and onAdFailedToLoad never fires.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (nativeListener != null) {
                nativeListener.onUnifiedNativeAdLoaded(placeholder());
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    private static UnifiedNativeAd placeholder() {
        List<NativeAd.Image> images = new ArrayList<>();
        images.add(image(Color.LTGRAY));
        return new UnifiedNativeAd("Ad", "Sponsored", "Open", image(Color.GRAY), images);
    }

    private static NativeAd.Image image(int color) {
        ColorDrawable drawable = new ColorDrawable(color);
        return new NativeAd.Image() {
            @Override
            public Drawable getDrawable() {
                return drawable;
            }
        };
    }

    public static class Builder {
        private UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        private AdListener adListener;

        /**
         * The context and the ad unit id are ignored.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
