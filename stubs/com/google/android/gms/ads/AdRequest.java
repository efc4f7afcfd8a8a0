// Stand-in for the AdMob SDK's AdRequest: carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public void addTestDevice(String deviceId) {
        }

        public AdRequest d() {
            return new AdRequest();
        }

        public AdRequest build() {
            return d();
        }
    }
}
