/*
 * A Kotlin object, so its state is shared by the whole process; LoadCallback and RewardCallback
 * write both vars.
 */
package admobads

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd

/**
 * The one AdMob interstitial of the app: the loaded ad, if any, and whether a load is running.
 */
object AdmobInterstitial {
    var interstitialAd: InterstitialAd? = null
    var isLoading = false
    /**
     * Built once and reused for every load.
     */
    val adRequest: AdRequest = AdRequest.Builder().build()
}
