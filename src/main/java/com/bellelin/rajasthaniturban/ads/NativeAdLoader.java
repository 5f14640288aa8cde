/*
 * Requests AdMob native ads and shows them inside a caller's FrameLayout. Each public loader
 * checks AppState.canShowAds, builds an AdLoader for the R.string.g_native_ad_id unit and sends a
 * request. When an ad arrives, the loader swaps it into its static slot, inflates a big or small
 * layout, fills it through populateAdView and makes it the frame's only child. The two loaders
 * differ in layout, slot, failure listener and whether the request lists test devices. The context
 * must be an Activity, because the load callback casts it to inflate the view.
 */
package com.bellelin.rajasthaniturban.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellelin.rajasthaniturban.R;
import com.bellelin.rajasthaniturban.share.AppState;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.List;

public class NativeAdLoader {

    /**
     * Shared tag that both failure listeners pass to Log.e.
     */
    public static String logTag = "Ads_123";
    /**
     * One static slot for each of the big and small loaders. A load replaces only the ad stored by
     * the same loader.
     */
    public static UnifiedNativeAd nativeAd, smallNativeAd;
    /**
     * Loads one native ad into frameLayout using view_g_native_big. If canShowAds is false, the
     * frame goes GONE and no request is sent. Nothing here sets the frame visible again.
     */
    public static void loadBigNativeAd(Context context, FrameLayout frameLayout) {
        if (!AppState.canShowAds(context)) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        // Both loaders use the same ad unit string, so the big and small ads come from one unit.
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, context.getString(R.string.g_native_ad_id));
        // Runs when an ad arrives, after loadBigNativeAd has already returned.
        loaderBuilder.forUnifiedNativeAd((UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) ads -> {
            // The previously stored big ad is destroyed before the slot is overwritten.
            if (NativeAdLoader.nativeAd != null) {
                NativeAdLoader.nativeAd.destroy();
            }
            // The ad stays referenced here until the next big load replaces and destroys it.
            NativeAdLoader.nativeAd = ads;
            // Throws ClassCastException if context is not an Activity. The null parent means the
            // view is only attached by the addView below.
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.view_g_native_big, null);
            NativeAdLoader.populateAdView(ads, unifiedNativeAdView);
            // Clearing first makes repeated loads show one ad instead of stacking views.
            frameLayout.removeAllViews();
            frameLayout.addView(unifiedNativeAdView);
        });
        // On failure this listener only logs, so the frame keeps its earlier children and
        // visibility.
        loaderBuilder.withAdListener(new VerboseAdListener());
        AdLoader adLoader = loaderBuilder.build();
        AdRequest.Builder builder = new AdRequest.Builder();
        // Only the big request gets these addTestDevice calls; the small request is built without any. Two
        // of the strings appear twice.
        builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
        builder.addTestDevice("4121DD0F68CBA386B103F0485C64A9FD");
        builder.addTestDevice("649B021F03A5AC5E0592CB9CE3FC756C");
        builder.addTestDevice("516A20CE956B54E84DA83D660E86288D");
        builder.addTestDevice("F9A5D3116B4340B744FADBCEC311C5C5");
        builder.addTestDevice("5E8F1EC98AB925BB221FB403D5216F0D");
        builder.addTestDevice("41750D81E09D6AE2307664EDEC5C6270");
        builder.addTestDevice("A7B194A0A9EE9CEFA593008EB194C17A");
        builder.addTestDevice("78FE7093822FDE5803DD726C6C67C666");
        builder.addTestDevice("2904E30015DAF10BA2139A47EEB4318E");
        builder.addTestDevice("3C4D44D7A86D0B49C93CD025B9B2D55E");
        builder.addTestDevice("BE1C9A2B10AA26E075067285EB39DB08");
        builder.addTestDevice("7472D79DCB3FA89D6A7E81E8531804DA");
        builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
        builder.addTestDevice("E59C0EEB049C93DDF730EE09D55884CE");
        builder.addTestDevice("39D311341BF8A3EB1198A5444CD4FEFB");
        builder.addTestDevice("AC0333365FCA947B46574B0841E657B4");
        builder.addTestDevice("86515E84124EDA9209C12BEC0D4DB7D9");
        builder.addTestDevice("23429232F969254D4E7B4D6CDAC702DA");
        builder.addTestDevice("517048997101BE4535828AC2360582C2");
        builder.addTestDevice("8BCC8E68F6BCD65C6C3738F58656B61F");
        builder.addTestDevice("BC7D60CB1158E7465600A03FB5BEDB64");
        builder.addTestDevice("F74274FD94C1BE129F912CDC963C4274");
        builder.addTestDevice("CE77E71ED3EF044D93E0FD7F1E833EC1");
        builder.addTestDevice("BB53AC80483FBD770CC0FD4CC987B2BA");
        builder.addTestDevice("DD61AA840055C26A294C13F630FB5AED");
        builder.addTestDevice("2B91276EA9BA4E67B49592625327E0DE");
        builder.addTestDevice("E1E6042E63F25E8F101DED11D99EA38F");
        builder.addTestDevice("955D12638FE61303D04E0421BADCD1C6");
        builder.addTestDevice("3833858C922E82618CFC21FDC406A152");
        builder.addTestDevice("42C2953B5E3DF9058739F08B5B64A1C3");
        builder.addTestDevice("AC12F55C5815099FFCC57AD08319998B");
        builder.addTestDevice("A8EAC0861EABA39C6CDEC4599C78B42B");
        builder.addTestDevice("E9E19661A443742D4AF84975E37AAD9B");
        builder.addTestDevice("3F8930764C5435FBF806CFAEDF418EF7");
        builder.addTestDevice("DA66E4A8E1FE5AD67CD66D687CFB30D2");
        builder.addTestDevice("12F942905A4F6338DA0505C88E61F741");
        builder.addTestDevice("D6AB214E78A73A59D10317A08545F9C8");
        builder.addTestDevice("FDA6DBDE1066D66AC4615A10238B016D");
        builder.addTestDevice("0DB13220B0987440443014C0F3EDE828");
        // Sends the request. The result reaches either the callback above or the listener.
        adLoader.loadAd(builder.build());
    }

    /**
     * Binds the inflated layout's asset views to the ad and fills them. The layout must contain
     * ad_media, ad_image, ad_headline, ad_body, ad_call_to_action and ad_app_icon, otherwise
     * findViewById returns null and a later call on that view throws. setNativeAd comes last,
     * after every asset view is registered and filled.
     */
    private static void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = (MediaView) unifiedNativeAdView.findViewById(R.id.ad_media);
        ImageView imageView = (ImageView) unifiedNativeAdView.findViewById(R.id.ad_image);
        TextView adLabel = (TextView) unifiedNativeAdView.findViewById(R.id.tv_ad);
        VideoController videoController = nativeAd.getVideoController();
        // VideoCallback only calls super, so video events get the base behaviour.
        videoController.setVideoLifecycleCallbacks(new VideoCallback());
        // Exactly one of the MediaView and the ImageView is registered; the other goes GONE.
        if (videoController.hasVideoContent()) {
            unifiedNativeAdView.setMediaView(mediaView);
            imageView.setVisibility(View.GONE);
        } else {
            unifiedNativeAdView.setImageView(imageView);
            mediaView.setVisibility(View.GONE);
            List<NativeAd.Image> list = nativeAd.getImages();
            // An empty getImages() list leaves the ImageView without a drawable instead of failing on
            // get(0).
            if (list.size() != 0) {
                imageView.setImageDrawable(list.get(0).getDrawable());
            }
        }
        // These calls register the asset views with the ad view. The casts below need the headline
        // and body to be TextViews and the call to action a Button.
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());
        // Visibility is set in both branches, GONE when getIcon() is null and VISIBLE otherwise.
        if (nativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        unifiedNativeAdView.setNativeAd(nativeAd);
    }
    /**
     * Same flow as loadBigNativeAd, but with view_g_native_small, the smallNativeAd slot,
     * FailedLoadLogger and a request with no test devices.
     */
    public static void loadSmallNativeAd(Context context, FrameLayout frameLayout) {
        if (!AppState.canShowAds(context)) {
            frameLayout.setVisibility(View.GONE);
            return;
        }
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(context, context.getString(R.string.g_native_ad_id));
        loaderBuilder.forUnifiedNativeAd((UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) ads -> {
            // Only the small slot is replaced, so a big and a small ad can be held at the same
            // time.
            if (NativeAdLoader.smallNativeAd != null) {
                NativeAdLoader.smallNativeAd.destroy();
            }
            NativeAdLoader.smallNativeAd = ads;
            // Needs an Activity context, as in the big loader.
            UnifiedNativeAdView unifiedNativeAdView = (UnifiedNativeAdView) ((Activity) context).getLayoutInflater().inflate(R.layout.view_g_native_small, null);
            NativeAdLoader.populateAdView(ads, unifiedNativeAdView);
            frameLayout.removeAllViews();
            frameLayout.addView(unifiedNativeAdView);
        });
        loaderBuilder.withAdListener(new FailedLoadLogger());
        AdLoader adLoader = loaderBuilder.build();
        AdRequest.Builder requestBuilder = new AdRequest.Builder();
        adLoader.loadAd(requestBuilder.build());
    }
}
