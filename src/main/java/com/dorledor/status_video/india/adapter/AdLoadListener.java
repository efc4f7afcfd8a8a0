/*
 * When an AdMob native ad request fails, shows a Facebook native ad instead. It reuses the adapter
 * and row holder of the AdResponseCallback that created it.
 */
package com.dorledor.status_video.india.adapter;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.ads.AdListener;
import com.dorledor.status_video.india.model.AdData;

class AdLoadListener extends AdListener {
    final AdData adData;
    final AlbumAdapter.ItemViewHolder holder;

    private final AdResponseCallback callback;

    AdLoadListener(AdResponseCallback callback, AdData adData) {
        super();
        this.holder = callback.holder;
        this.callback=callback;
        this.adData = adData;
    }


    /**
     * Destroys the adapter's previous Facebook ad first, because the adapter holds only one. It
     * then builds a new ad from this AdData's Facebook id and renders it into the cleared
     * container.
     */
    @Override
    public void onAdFailedToLoad(int errorCode) {
        NativeAdBase nativeAd = this.callback.adapter.nativeAd;
        if (nativeAd != null) {
            nativeAd.destroy();
        }
       this.callback.adapter.nativeAd = new NativeAd(this.callback.adapter.context, this.adData.getFacebookNativeId());
        this.holder.adContainer.removeAllViews();
        this.callback.adapter.bindFacebookAd(this.holder, this.callback.adapter.nativeAd);
    }
}
