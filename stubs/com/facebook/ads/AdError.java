// Stand-in for the Facebook Audience Network SDK's AdError: the only error ever reported is NO_FILL.
package com.facebook.ads;

public class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
