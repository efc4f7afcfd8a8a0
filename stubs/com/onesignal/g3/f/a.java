// Stand-in for OneSignal 3.15's OSInfluence (obfuscated com.onesignal.g3.f.a): a type name only.
package com.onesignal.g3.f;

public class a {
}
