// Stand-in for the AdMob SDK's AdLoader under its obfuscated name: a(e_2) is loadAd, d_2.a its Builder.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.j;

public class d_2 extends AdLoader {
    d_2(AdListener listener) {
        super(listener);
    }

    public void a(e_2 request) {
        loadAd(request);
    }

    public static class a extends AdLoader.Builder {
        public a(Context context, String adUnitId) {
            super(context, adUnitId);
        }

        public void e(j.a onLoaded) {
        }

        public void f(c_2 adListener) {
            withAdListener(adListener);
        }

        public void g(com.google.android.gms.ads.formats.c_2 options) {
        }

        @Override
        public d_2 a() {
            return new d_2(listener);
        }
    }
}
