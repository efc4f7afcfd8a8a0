// Stand-in for the AdMob SDK's formats.UnifiedNativeAd: never instantiated, no ad is served.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

public abstract class UnifiedNativeAd {
    public abstract void a(); // destroy

    public abstract String b(); // getAdvertiser

    public abstract String c(); // getBody

    public abstract String d(); // getCallToAction

    public abstract String e(); // getHeadline

    public abstract NativeAd.Image f(); // getIcon

    public abstract NativeAd.Image getIcon();

    public abstract String h(); // getPrice

    public abstract Double i(); // getStarRating

    public abstract Double getStarRating();

    public abstract String j(); // getStore

    public abstract VideoController k(); // getVideoController

    public abstract VideoController getVideoController();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
