// Stand-in for the AdMob SDK's AdListener under its obfuscated name: C(int) is onAdFailedToLoad(int).
package com.google.android.gms.ads;

public class c_2 extends AdListener {
    @Override
    public void onAdFailedToLoad(int errorCode) {
        C(errorCode);
    }

    public void C(int errorCode) {
    }
}
