/*
 * LoadCallback hands each interstitial load's outcome to this pair.
 */
package adcallbacks

/**
 * How an AdMob interstitial load ended.
 */
interface AdListener {
    fun onAdLoaded()
    fun onAdFailedToLoad(message: String)
}
