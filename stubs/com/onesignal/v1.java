// Stand-in for OneSignal 3.15's OneSignalApiResponseHandler (obfuscated com.onesignal.v1): a type name only.
package com.onesignal;

public interface v1 {
}
