// Stand-in for the Facebook Audience Network SDK's banner AdView: an empty frame, loading shows nothing.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Requests nothing, unlike Audience Network's AdView.
     */
    public void loadAd() {
    }
}
