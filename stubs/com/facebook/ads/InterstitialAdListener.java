/* Stand-in for Facebook Audience Network (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
