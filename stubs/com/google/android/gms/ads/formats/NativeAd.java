// Stand-in for the AdMob SDK's formats.NativeAd, only for its Image type (a() = getDrawable()).
package com.google.android.gms.ads.formats;

import android.graphics.drawable.Drawable;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable a();

        public abstract Drawable getDrawable();
    }
}
