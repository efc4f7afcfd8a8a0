package com.dorledor.status_video.india.adapter;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.j;
import com.google.android.gms.ads.v;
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



    private void attachNativeAd(AlbumAdapter.ItemViewHolder itemViewHolder, final j nativeAd) {
        if (this.adapter.unifiedAd != null) {
            this.adapter.unifiedAd.a();
        }
        this.adapter.unifiedAd = nativeAd;
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this.adapter.context).inflate(R.layout.ad_creation, null);
        this.adapter.populateUnifiedAd(nativeAd, (UnifiedNativeAdView) inflate.findViewById(R.id.unified));
        try {
            itemViewHolder.adPlaceholder.removeAllViews();
            itemViewHolder.adPlaceholder.addView(inflate);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void attachNativeAdBackup(AlbumAdapter.ItemViewHolder itemViewHolder, final j nativeAd) {
        if (this.adapter.unifiedAd != null) {
            this.adapter.unifiedAd.a();
        }
        this.adapter.unifiedAd = nativeAd;
        RelativeLayout inflate = (RelativeLayout) LayoutInflater.from(this.adapter.context).inflate(R.layout.ad_creation, null);
        this.adapter.populateUnifiedAd(nativeAd, (UnifiedNativeAdView) inflate.findViewById(R.id.unified));
        try {
            itemViewHolder.adPlaceholder.removeAllViews();
            itemViewHolder.adPlaceholder.addView(inflate);
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    @Override
    public void onFailure(Call<List<AdData>> call, Throwable throwable) {
        throwable.getMessage();
    }

    @Override
    public void onResponse(Call<List<AdData>> call, Response<List<AdData>> response) {
        if (response.isSuccessful() && response.body() != null && !response.body().isEmpty()) {
            AdData adData = response.body().get(0);
            if (adData.getStatus() == 0) {
                if (adData.getAdType() == 0) {
                    d_2.a loaderBuilder = new d_2.a(this.adapter.context, adData.getAdmobNativeId());
                    loaderBuilder.e(unifiedAd -> attachNativeAd(holder, unifiedAd));
                    c_2.a adOptionsBuilder = new c_2.a();
                    v.a videoOptionsBuilder = new v.a();
                    videoOptionsBuilder.b(true);
                    adOptionsBuilder.f(videoOptionsBuilder.a());
                    loaderBuilder.g(adOptionsBuilder.a());
                    loaderBuilder.f(new AdLoadListener(this, adData));
                    loaderBuilder.a().a(new e_2.a().d());
                }
                if (adData.getAdType() == 1) {
                    d_2.a loaderBuilder = new d_2.a(this.adapter.context, adData.getAdmobNativeId());
                    loaderBuilder.e(unifiedAd -> attachNativeAdBackup(holder, unifiedAd));
                    c_2.a adOptionsBuilder = new c_2.a();
                    v.a videoOptionsBuilder = new v.a();
                    videoOptionsBuilder.b(true);
                    adOptionsBuilder.f(videoOptionsBuilder.a());
                    loaderBuilder.g(adOptionsBuilder.a());
                    loaderBuilder.f(new com.google.android.gms.ads.c_2() {});
                    loaderBuilder.a().a(new e_2.a().d());
                }
                if (adData.getAdType() == 2) {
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
