/* Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd ad);
    }
}
