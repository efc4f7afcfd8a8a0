// Stand-in for the AdMob SDK's VideoOptions under its obfuscated name: v.a is its Builder.
package com.google.android.gms.ads;

public class v extends VideoOptions {
    public static class a extends VideoOptions.Builder {
        @Override
        public v a() {
            return new v();
        }
    }
}
