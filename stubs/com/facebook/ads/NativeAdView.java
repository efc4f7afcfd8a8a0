// Stand-in for the Facebook Audience Network SDK's NativeAdView: renders an empty view, no ad is served.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class NativeAdView {
    /**
     * Returns a blank view, where the SDK renders the ad.
     */
    public static View render(Context context, NativeAd nativeAd) {
        return new View(context);
    }
}
