// Stand-in for the AdMob SDK's VideoController: a() = hasVideoContent, never true.
package com.google.android.gms.ads;

public class VideoController {
    public boolean a() {
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public static class VideoLifecycleCallbacks {
        public void a() {
        }
    }
}
