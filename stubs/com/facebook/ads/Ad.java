// Stand-in for the Facebook Audience Network SDK's Ad interface: only used as a parameter type.
package com.facebook.ads;

public interface Ad {
}
