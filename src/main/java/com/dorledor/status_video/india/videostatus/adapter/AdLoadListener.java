/*
 * Falls back to a Facebook native ad when a Google ad fails to load: it destroys the adapter's
 * previous Facebook ad, creates one from the ad data's Facebook id, clears the holder's container
 * and renders the new ad through the adapter.
 */
package com.dorledor.status_video.india.videostatus.adapter;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdListener;
import com.dorledor.status_video.india.model.AdData;

class AdLoadListener extends AdListener {
    final AdData adData;
    final AdsResponseCallback callback;

    AdLoadListener(AdsResponseCallback callback, AdData adData) {
        this.callback = callback;
        this.adData = adData;
    }

    @Override
    public void onAdFailedToLoad(int i) {
        if (callback.adapter.nativeAd != null) {
            callback.adapter.nativeAd.destroy();
        }
        callback.adapter.nativeAd = new NativeAd(callback.adapter.activity, adData.getFacebookNativeId());
        callback.holder.fbAdContainer.removeAllViews();
        callback.adapter.showNativeAd(callback.holder, callback.adapter.nativeAd);
    }
}
