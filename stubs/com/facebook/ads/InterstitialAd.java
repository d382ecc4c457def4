/* Stand-in for Facebook Audience Network (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends NoFillAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadConfigBuilder<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadConfigBuilder<>();
    }

    /** Never true: no ad ever loads. */
    public boolean isAdLoaded() {
        return false;
    }

    /**
     * Shows nothing, where Audience Network shows a loaded ad.
     */
    public boolean show() {
        return false;
    }
}
