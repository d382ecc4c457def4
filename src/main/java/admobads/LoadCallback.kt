/*
 * Load callback whose both outcomes clear isLoading, so a new load may start.
 */
package admobads

import adcallbacks.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Keeps a loaded interstitial in AdmobInterstitial and tells the screen how the load ended.
 */
class LoadCallback(val listener: AdListener) : InterstitialAdLoadCallback() {
    override fun onAdLoaded(ad: InterstitialAd) {
        AdmobInterstitial.interstitialAd = ad
        AdmobInterstitial.isLoading = false
        listener.onAdLoaded()
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        // A failure also drops any older ad, so none is left to show.
        AdmobInterstitial.interstitialAd = null
        AdmobInterstitial.isLoading = false
        listener.onAdFailedToLoad(error.message)
    }
}
