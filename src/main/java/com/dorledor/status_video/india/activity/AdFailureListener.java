/*
 * Handles a failed Google Mobile Ads load by emptying the ad container and passing the native-ad
 * container, with the host activity, to NativeAdRenderer.
 */
package com.dorledor.status_video.india.activity;

import com.google.android.gms.ads.AdListener;
import com.dorledor.status_video.india.util.NativeAdRenderer;

class AdFailureListener extends AdListener {
    final NativeAdResponseCallback callback;

    AdFailureListener(NativeAdResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // errorCode is not checked, so every load failure clears these views.
        callback.adContainer.removeAllViews();
        NativeAdRenderer.showFacebookNativeAd(callback.mainActivity.activity, callback.nativeAdContainer);
    }
}
