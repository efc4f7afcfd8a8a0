// Stand-in for OneSignal 3.15's OSNotification (its name is not used by the app; field a = payload).
package com.onesignal;

public class OSNotification {
    public a1 a;
}
