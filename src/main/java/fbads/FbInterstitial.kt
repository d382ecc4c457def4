/*
 * Holds the interstitial state shared across the app as a Kotlin object, so every caller sees the
 * same two fields.
 */
package fbads

import com.facebook.ads.InterstitialAd

/**
 * The one Facebook interstitial of the app: the requested ad, if any, and whether it is loading.
 */
object FbInterstitial {
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
}
