/* Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
