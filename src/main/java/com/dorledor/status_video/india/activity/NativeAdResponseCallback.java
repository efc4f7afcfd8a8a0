/*
 * Handles the ad configuration requested by MainActivity.loadNativeAd and puts a native ad into
 * the exit dialog. The first entry of a successful, non-empty response picks the path: either an
 * AdMob native ad is loaded and inflated into the FrameLayout, or the FrameLayout is cleared and
 * hidden and NativeAdRenderer fills the Facebook container. Each loaded AdMob ad is stored in
 * MainActivity's nativeAd field after a() is called on the previous one, so both classes share
 * that field.
 */
package com.dorledor.status_video.india.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoOptions;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.AdData;
import com.dorledor.status_video.india.util.NativeAdRenderer;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NativeAdResponseCallback implements Callback<List<AdData>> {
    /**
     * Supplies the Context through its activity field, which onCreate must already have set, and
     * holds the shared nativeAd field.
     */
    final MainActivity mainActivity;
    final NativeAdLayout nativeAdContainer;
    final FrameLayout adContainer;

    NativeAdResponseCallback(MainActivity mainActivity, FrameLayout adContainer, NativeAdLayout nativeAdContainer) {
        this.mainActivity = mainActivity;
        this.adContainer = adContainer;
        this.nativeAdContainer = nativeAdContainer;
    }

    @Override
    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            List<AdData> adDataList = response.body();
            final AdData adData = adDataList.get(0);

            // Ad types 0 and 1 load an AdMob native ad, type 2 shows the Facebook native ad instead
            if (adData.getStatus() == 0 && adData.getAdType() == 0) {
                AdLoader.Builder builder = new AdLoader.Builder(mainActivity.activity, adData.getAdmobNativeId());
                builder.forUnifiedNativeAd(unifiedNativeAd -> addNativeAdView(adContainer, unifiedNativeAd));
                NativeAdOptions.Builder videoOptions = new NativeAdOptions.Builder();
                VideoOptions.Builder builder1 = new VideoOptions.Builder();
                builder1.b(true);
                videoOptions.setVideoOptions(builder1.a());
                builder.withNativeAdOptions(videoOptions.a());
                // Type 0 attaches an AdFailureListener built with this callback, while type 1 uses
                // an AdListener with no overrides.
                builder.withAdListener(new AdFailureListener(this));
                AdLoader adLoader = builder.a();
                adLoader.loadAd(new AdRequest.Builder().d());
            }
            if (adData.getAdType() == 1) {
                AdLoader.Builder builder = new AdLoader.Builder(mainActivity.activity, adData.getAdmobNativeId());
                builder.forUnifiedNativeAd(unifiedNativeAd -> addNativeAdViewFallback(adContainer, unifiedNativeAd));
                NativeAdOptions.Builder videoOptions = new NativeAdOptions.Builder();
                VideoOptions.Builder builder1 = new VideoOptions.Builder();
                builder1.b(true);

                videoOptions.setVideoOptions(builder1.a());
                builder.withNativeAdOptions(videoOptions.a());
                builder.withAdListener(new AdListener() {

                });
                AdLoader adLoader = builder.a();
                adLoader.loadAd(new AdRequest.Builder().d());
            }
            if (adData.getAdType() == 2) {
                // The AdMob slot is emptied and hidden before the Facebook ad is requested, so it
                // takes no space in the dialog.
                adContainer.setVisibility(View.GONE);
                adContainer.removeAllViews();
                NativeAdRenderer.showFacebookNativeAd(mainActivity.activity, nativeAdContainer);
            }
        }
    }

    /**
     * Runs for each loaded ad: calls a() on the ad MainActivity held before, stores the new one,
     * inflates a fresh ad_creation layout, fills its unified view and replaces whatever the
     * container held, so the slot shows one ad at a time.
     */
    private void addNativeAdView(FrameLayout adContainer, UnifiedNativeAd unifiedNativeAd) {
        if (mainActivity.nativeAd != null) {
            mainActivity.nativeAd.a();
        }
        mainActivity.nativeAd = unifiedNativeAd;
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(mainActivity.activity)
                .inflate(R.layout.ad_creation, null);
        mainActivity.populateNativeAdView(unifiedNativeAd, adView.findViewById(R.id.unified));
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * Same steps as addNativeAdView, used by the type 1 path.
     */
    private void addNativeAdViewFallback(FrameLayout adContainer, UnifiedNativeAd unifiedNativeAd) {
        if (mainActivity.nativeAd != null) {
            mainActivity.nativeAd.a();
        }
        mainActivity.nativeAd = unifiedNativeAd;
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(mainActivity.activity).inflate(R.layout.ad_creation, null);
        mainActivity.populateNativeAdView(unifiedNativeAd, adView.findViewById(R.id.unified));
        adContainer.removeAllViews();
        adContainer.addView(adView);
    }

    /**
     * A failed request leaves both containers untouched; the message is read and discarded.
     */
    @Override
    public void onFailure(Call<List<AdData>> call, Throwable t) {
        t.getMessage();
    }
}
