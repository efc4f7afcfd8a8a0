/*
 * Loads a Facebook Audience Network native ad. Once it loads, the ad's rendered view replaces the
 * contents of the given layout. Every other callback is empty, so on error the layout keeps
 * whatever it already shows. showFacebookNativeAd builds a NativeAd with the class's fixed
 * placement id and hands it to render.
 */
package com.dorledor.status_video.india.util;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;

public class NativeAdRenderer {

    private static final String NATIVE_PLACEMENT_ID = "NATIVE_PLACEMENT_ID_PLACEHOLDER";

    public static void render(Context context, NativeAdLayout nativeAdLayout, NativeAd nativeAd) {
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Clearing first means a repeated load into the same layout shows one ad, not a
                // stack.
                nativeAdLayout.removeAllViews();
                nativeAdLayout.addView(NativeAdView.render(context, nativeAd));
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public static void showFacebookNativeAd(Context context, NativeAdLayout nativeAdLayout) {
        render(context, nativeAdLayout, new NativeAd(context, NATIVE_PLACEMENT_ID));
    }
}
