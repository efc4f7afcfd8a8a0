// Stand-in for the AdMob SDK's InterstitialAd under its obfuscated name: f = setAdUnitId, c = loadAd.
package com.google.android.gms.ads;

import android.content.Context;

public class l extends InterstitialAd {
    public l(Context context) {
        super(context);
    }

    public void f(String adUnitId) {
        setAdUnitId(adUnitId);
    }

    public void c(AdRequest request) {
        loadAd(request);
    }
}
