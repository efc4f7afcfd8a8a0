// Stand-in for the AdMob SDK's AdListener (obfuscated name c_2): no ad is ever served.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
