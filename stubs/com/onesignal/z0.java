// Stand-in for OneSignal 3.15's OSNotificationOpenResult (obfuscated com.onesignal.z0).
package com.onesignal;

public class z0 {
    public OSNotification a;
}
