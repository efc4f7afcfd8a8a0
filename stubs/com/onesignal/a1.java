// Stand-in for OneSignal 3.15's OSNotificationPayload (obfuscated com.onesignal.a1): e = additionalData, f = launchURL.
package com.onesignal;

import org.json.JSONObject;

public class a1 {
    public JSONObject e;
    public String f;
}
