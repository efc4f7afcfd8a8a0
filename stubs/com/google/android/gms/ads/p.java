// Stand-in for the AdMob SDK's MobileAds under its obfuscated name: a(Context) is initialize.
package com.google.android.gms.ads;

import android.content.Context;

public class p extends MobileAds {
    public static void a(Context context) {
        initialize(context);
    }
}
