/*
 * Relays full-screen events to a RewardListener. Clearing AdmobInterstitial.interstitialAd on
 * dismissal or on failure to show means a new load is needed before the next show.
 */
package admobads

import adcallbacks.RewardListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Follows a shown interstitial; once it is dismissed or fails to show it is used up.
 */
class RewardCallback(val listener: RewardListener) : FullScreenContentCallback() {
    override fun onAdShowedFullScreenContent() {
        listener.onAdShowed()
    }

    override fun onAdDismissedFullScreenContent() {
        // Cleared before the listener runs, so a listener that starts a new load sees no old ad.
        AdmobInterstitial.interstitialAd = null
        listener.onAdDismissed()
    }

    override fun onAdImpression() {
        listener.onAdImpression()
    }

    override fun onAdFailedToShowFullScreenContent(error: AdError) {
        AdmobInterstitial.interstitialAd = null
        listener.onAdFailedToShow()
    }
}
