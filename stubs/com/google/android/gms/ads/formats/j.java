// Stand-in for the AdMob SDK's formats.UnifiedNativeAd under its obfuscated name: k() yields the obfuscated VideoController u.
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.u;

public abstract class j extends UnifiedNativeAd {
    @Override
    public abstract u k();

    public interface a {
        void a(j ad);
    }
}
