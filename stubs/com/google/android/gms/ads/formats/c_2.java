// Stand-in for the AdMob SDK's formats.NativeAdOptions under its obfuscated name: c_2.a is its Builder, f = setVideoOptions.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.v;

public class c_2 extends NativeAdOptions {
    public static class a extends NativeAdOptions.Builder {
        public void f(v videoOptions) {
            setVideoOptions(videoOptions);
        }

        @Override
        public c_2 a() {
            return new c_2();
        }
    }
}
