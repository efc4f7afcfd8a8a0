// Stand-in for the AdMob SDK's formats.NativeAdOptions: carries nothing.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {
    public static class Builder {
        /**
         * Drops its argument, which the SDK keeps.
         */
        public void setVideoOptions(VideoOptions videoOptions) {
        }

        public NativeAdOptions a() {
            return new NativeAdOptions();
        }

        public NativeAdOptions build() {
            return a();
        }
    }
}
