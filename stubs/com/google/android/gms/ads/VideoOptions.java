// Stand-in for the AdMob SDK's VideoOptions: b(boolean) = setStartMuted, a() = build.
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public void b(boolean startMuted) {
        }

        public VideoOptions a() {
            return new VideoOptions();
        }

        public VideoOptions build() {
            return a();
        }
    }
}
