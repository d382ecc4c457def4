/*
 * RewardCallback forwards each full-screen event to these four methods.
 */
package adcallbacks

/**
 * What became of a shown AdMob interstitial.
 */
interface RewardListener {
    fun onAdShowed()
    fun onAdDismissed()
    fun onAdImpression()
    fun onAdFailedToShow()
}
