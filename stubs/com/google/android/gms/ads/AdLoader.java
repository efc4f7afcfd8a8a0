// Stand-in for the AdMob SDK's AdLoader: every load fails with "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class AdLoader {
    private final AdListener listener;

    AdLoader(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        final AdListener adListener = listener;
        if (adListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                adListener.onAdFailedToLoad(3); // AdRequest.ERROR_CODE_NO_FILL
            }
        });
    }

    public static class Builder {
        AdListener listener;

        public Builder(Context context, String adUnitId) {
        }

        /**
         * AdMob's builder returns itself here and later calls this listener with the ad; this stub
         * returns void and drops it.
         */
        public void forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener onLoaded) {
        }

        public void withNativeAdOptions(NativeAdOptions options) {
        }

        public void withAdListener(AdListener adListener) {
            listener = adListener;
        }

        public AdLoader a() {
            return new AdLoader(listener);
        }

        public AdLoader build() {
            return a();
        }
    }
}
