/*
 * Callbacks a home screen implements; onError carries no detail of the failure.
 */
package adlisteners

/**
 * What became of a Facebook interstitial, as the home screen hears it.
 */
interface FbAdListener {
    fun onAdLoaded()
    fun onAdClicked()
    fun onLoggingImpression()
    fun onInterstitialDismissed()
    fun onInterstitialDisplayed()
    fun onError()
}
