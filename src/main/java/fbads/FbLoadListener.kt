/*
 * Forwards every interstitial callback to the wrapped FbAdListener, after updating the shared
 * FbInterstitial state.
 */
package fbads

import adlisteners.FbAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener

/**
 * Passes the Facebook interstitial's events on; a failed or dismissed ad is used up.
 */
class FbLoadListener(val listener: FbAdListener) : InterstitialAdListener {
    override fun onAdLoaded(ad: Ad) {
        FbInterstitial.isLoading = false
        listener.onAdLoaded()
    }

    /**
     * Clearing both the ad and isLoading leaves the state as if no request had been made, so a new
     * one can start.
     */
    override fun onError(ad: Ad, adError: AdError) {
        FbInterstitial.interstitialAd = null
        FbInterstitial.isLoading = false
        listener.onError()
    }

    override fun onAdClicked(ad: Ad) {
        listener.onAdClicked()
    }

    override fun onLoggingImpression(ad: Ad) {
        listener.onLoggingImpression()
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        listener.onInterstitialDisplayed()
    }

    /**
     * isLoading is left alone here because onAdLoaded already cleared it.
     */
    override fun onInterstitialDismissed(ad: Ad) {
        FbInterstitial.interstitialAd = null
        listener.onInterstitialDismissed()
    }
}
