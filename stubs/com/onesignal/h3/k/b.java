// Stand-in for OneSignal 3.15's OSOutcomeEventParams (obfuscated com.onesignal.h3.k.b): a type name only.
package com.onesignal.h3.k;

public class b {
}
