// Stand-in for the AdMob SDK's VideoController under its obfuscated name: b = setVideoLifecycleCallbacks, u.a the callbacks.
package com.google.android.gms.ads;

public class u extends VideoController {
    public void b(a callbacks) {
        setVideoLifecycleCallbacks(callbacks);
    }

    public static class a extends VideoController.VideoLifecycleCallbacks {
    }
}
