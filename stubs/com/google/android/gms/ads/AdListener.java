// Stand-in for the AdMob SDK's AdListener: no ad is ever served.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }
}
