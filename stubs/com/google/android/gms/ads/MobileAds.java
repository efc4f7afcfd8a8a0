// Stand-in for the AdMob SDK's MobileAds: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * Does nothing, unlike AdMob, which starts its SDK.
     */
    public static void initialize(Context context) {
    }
}
