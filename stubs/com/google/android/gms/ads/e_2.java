// Stand-in for the AdMob SDK's AdRequest under its obfuscated name: e_2.a is its Builder, c(String) addTestDevice.
package com.google.android.gms.ads;

public class e_2 extends AdRequest {
    public static class a extends AdRequest.Builder {
        public void c(String deviceId) {
        }

        @Override
        public e_2 d() {
            return new e_2();
        }
    }
}
