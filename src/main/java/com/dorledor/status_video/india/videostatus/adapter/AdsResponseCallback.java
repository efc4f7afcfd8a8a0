/*
 * Turns the server's ad-configuration reply into an ad for one row. Only the first AdData entry is
 * used, and only when its status is 0. Types 0 and 1 load an AdMob unified native ad, fill the
 * ad_creation layout through the adapter and place it in the holder. Type 2 builds an Audience
 * Network NativeAd and hands it to the adapter's showNativeAd. The ad objects are kept in adapter
 * fields shared by every callback, so each new load replaces the one stored before.
 */
package com.dorledor.status_video.india.videostatus.adapter;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.AdData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each instance writes into the single holder given here and reaches the activity and the ad
 * fields through the adapter.
 */
class AdsResponseCallback implements Callback<List<AdData>> {
    final VideoAdAdapter adapter;
    final VideoAdAdapter.AdViewHolder holder;

    AdsResponseCallback(VideoAdAdapter adapter, VideoAdAdapter.AdViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    /**
     * Runs when an adType 0 ad has loaded. It calls a() on the previously stored ad before storing
     * the new one, then clears adPlaceholder so that only this ad view stays in it. An exception
     * during the swap is swallowed, which can leave the placeholder empty.
     */
    private void displayInPlaceholder(VideoAdAdapter.AdViewHolder holder, UnifiedNativeAd nativeAd) {
        if (adapter.unifiedNativeAd != null) {
            adapter.unifiedNativeAd.a();
        }
        adapter.unifiedNativeAd = nativeAd;
        // There is no parent at inflation, so the root is detached and can be added to the
        // holder's container below.
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(adapter.activity).inflate(R.layout.ad_creation, null);
        UnifiedNativeAdView adView = root.findViewById(R.id.unified);
        adapter.populateNativeAdView(nativeAd, adView);
        try {
            holder.adPlaceholder.removeAllViews();
            holder.adPlaceholder.addView(root);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Follows the same steps as displayInPlaceholder but targets fbAdContainer for adType 1. Both
     * methods share adapter.unifiedNativeAd, so a load of either type replaces the ad the other
     * stored.
     */
    private void displayInContainer(VideoAdAdapter.AdViewHolder holder, UnifiedNativeAd nativeAd) {
        if (adapter.unifiedNativeAd != null) {
            adapter.unifiedNativeAd.a();
        }
        adapter.unifiedNativeAd = nativeAd;
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(adapter.activity).inflate(R.layout.ad_creation, null);
        UnifiedNativeAdView adView = root.findViewById(R.id.unified);
        adapter.populateNativeAdView(nativeAd, adView);
        try {
            holder.fbAdContainer.removeAllViews();
            holder.fbAdContainer.addView(root);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<AdData>> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
        // A failed response, a null body or an empty list shows nothing.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            AdData adData = response.body().get(0);
            if (adData.getStatus() == 0) {
                // The three ifs test separate values, so at most one branch runs, and an adType
                // outside 0, 1 and 2 loads no ad.
                if (adData.getAdType() == 0) {
                    AdLoader.Builder builder = new AdLoader.Builder(adapter.activity, adData.getAdmobNativeId());
                    builder.forUnifiedNativeAd(nativeAd -> displayInPlaceholder(holder, nativeAd));
                    NativeAdOptions.Builder videoOptions = new NativeAdOptions.Builder();
                    VideoOptions.Builder builder1 = new VideoOptions.Builder();
                    builder1.b(true);
                    videoOptions.setVideoOptions(builder1.build());
                    builder.withNativeAdOptions(videoOptions.build());
                    // Only this branch passes an AdLoadListener that gets this callback and the
                    // AdData; type 1 attaches an empty AdListener.
                    builder.withAdListener(new AdLoadListener(this, adData));
                    builder.build().loadAd(new AdRequest.Builder().build());
                }

                if (adData.getAdType() == 1) {
                    AdLoader.Builder builder = new AdLoader.Builder(adapter.activity, adData.getAdmobNativeId());
                    builder.forUnifiedNativeAd(nativeAd -> displayInContainer(holder, nativeAd));
                    NativeAdOptions.Builder videoOptions = new NativeAdOptions.Builder();
                    VideoOptions.Builder builder1 = new VideoOptions.Builder();
                    builder1.b(true);
                    videoOptions.setVideoOptions(builder1.build());
                    builder.withNativeAdOptions(videoOptions.build());
                    builder.withAdListener(new AdListener() {
                    });
                    builder.build().loadAd(new AdRequest.Builder().build());
                }

                if (adData.getAdType() == 2) {
                    // The earlier Audience Network ad is destroyed before a new one is stored, and
                    // the container is cleared before showNativeAd fills it.
                    if (adapter.nativeAd != null) {
                        adapter.nativeAd.destroy();
                    }
                    adapter.nativeAd = new NativeAd(adapter.activity, adData.getFacebookNativeId());
                    holder.fbAdContainer.removeAllViews();
                    adapter.showNativeAd(holder, adapter.nativeAd);
                }
            }

        }

    }
}
