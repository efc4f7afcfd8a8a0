/*
 * Handles the ad configuration fetched for an ad row of AlbumAdapter and fills that row with a
 * native ad. onResponse reads only the first AdData and acts only when its status is 0. adType
 * picks the source: 0 loads AdMob and falls back to Facebook through AdLoadListener, 1 loads AdMob
 * with a listener that does nothing on failure, and 2 renders a Facebook ad directly. Loaded AdMob
 * ads pass through attachNativeAd or attachNativeAdBackup, which overwrite the adapter's single
 * unifiedAd field, so across all rows only the latest ad is kept.
 */
package com.dorledor.status_video.india.adapter;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.VideoOptions;
import com.dorledor.status_video.R;
import com.dorledor.status_video.india.model.AdData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AdResponseCallback implements Callback<List<AdData>> {
    final AlbumAdapter.ItemViewHolder holder;
    final AlbumAdapter adapter;

    AdResponseCallback(AlbumAdapter adapter, AlbumAdapter.ItemViewHolder itemViewHolder) {
        this.adapter = adapter;
        this.holder = itemViewHolder;
    }



    /**
     * Calls a() on the ad the adapter held, then replaces it, inflates a fresh ad_creation layout
     * and fills it through populateUnifiedAd. It then swaps the layout into the row's placeholder;
     * an exception during the swap is swallowed, and the row keeps what it showed before.
     */
    private void attachNativeAd(AlbumAdapter.ItemViewHolder itemViewHolder, final UnifiedNativeAd nativeAd) {
        if (this.adapter.unifiedAd != null) {
            this.adapter.unifiedAd.a();
        }
        this.adapter.unifiedAd = nativeAd;
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this.adapter.context).inflate(R.layout.ad_creation, null);
        this.adapter.populateUnifiedAd(nativeAd, adView.findViewById(R.id.unified));
        try {
            itemViewHolder.adPlaceholder.removeAllViews();
            itemViewHolder.adPlaceholder.addView(adView);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Takes the same steps as attachNativeAd and is the callback used for adType 1.
     */
    private void attachNativeAdBackup(AlbumAdapter.ItemViewHolder itemViewHolder, final UnifiedNativeAd nativeAd) {
        if (this.adapter.unifiedAd != null) {
            this.adapter.unifiedAd.a();
        }
        this.adapter.unifiedAd = nativeAd;
        RelativeLayout adView = (RelativeLayout) LayoutInflater.from(this.adapter.context).inflate(R.layout.ad_creation, null);
        this.adapter.populateUnifiedAd(nativeAd, adView.findViewById(R.id.unified));
        try {
            itemViewHolder.adPlaceholder.removeAllViews();
            itemViewHolder.adPlaceholder.addView(adView);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * A failed request is dropped, so the ad slot stays empty.
     */
    @Override
    public void onFailure(Call<List<AdData>> call, Throwable throwable) {
        throwable.getMessage();
    }

    @Override
    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
        // An unsuccessful, empty or missing body shows no ad; with several entries, only the one
        // at index 0 is used.
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            AdData adData = response.body().get(0);
            // The three adType checks are separate ifs, but one value matches at most one of them.
            // Any other adType, or any nonzero status, shows nothing.
            if (adData.getStatus() == 0) {
                if (adData.getAdType() == 0) {
                    AdLoader.Builder loaderBuilder = new AdLoader.Builder(this.adapter.context, adData.getAdmobNativeId());
                    loaderBuilder.forUnifiedNativeAd(unifiedAd -> attachNativeAd(holder, unifiedAd));
                    NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    videoOptionsBuilder.b(true);
                    adOptionsBuilder.setVideoOptions(videoOptionsBuilder.a());
                    loaderBuilder.withNativeAdOptions(adOptionsBuilder.a());
                    loaderBuilder.withAdListener(new AdLoadListener(this, adData));
                    loaderBuilder.build().loadAd(new AdRequest.Builder().build());
                }
                if (adData.getAdType() == 1) {
                    AdLoader.Builder loaderBuilder = new AdLoader.Builder(this.adapter.context, adData.getAdmobNativeId());
                    loaderBuilder.forUnifiedNativeAd(unifiedAd -> attachNativeAdBackup(holder, unifiedAd));
                    NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
                    VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
                    videoOptionsBuilder.b(true);
                    adOptionsBuilder.setVideoOptions(videoOptionsBuilder.a());
                    loaderBuilder.withNativeAdOptions(adOptionsBuilder.a());
                    loaderBuilder.withAdListener(new AdListener() {});
                    loaderBuilder.build().loadAd(new AdRequest.Builder().build());
                }
                if (adData.getAdType() == 2) {
                    // The old Facebook ad is destroyed before the field is overwritten, because
                    // the adapter keeps only one.
                    NativeAdBase nativeAd = this.adapter.nativeAd;
                    if (nativeAd != null) {
                        nativeAd.destroy();
                    }
                    this.adapter.nativeAd = new NativeAd(this.adapter.context, adData.getFacebookNativeId());
                    this.holder.adContainer.removeAllViews();
                    this.adapter.bindFacebookAd(this.holder, this.adapter.nativeAd);
                }
            }
        }
    }
}
