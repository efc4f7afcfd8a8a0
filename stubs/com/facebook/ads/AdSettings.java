// Stand-in for the Facebook Audience Network SDK's AdSettings: registering a test device does nothing.
package com.facebook.ads;

public class AdSettings {
    public static void addTestDevice(String deviceIdHash) {
    }
}
