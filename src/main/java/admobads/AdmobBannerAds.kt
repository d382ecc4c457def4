/*
 * Each call builds a new AdLoader and request; nothing is cached between calls. The loading layout
 * shows until one of the two callbacks settles the views: on success the placeholder appears and
 * listener.onOpen is called, and on failure the container hides and listener.onError gets the SDK
 * message.
 */
package admobads

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import listeners.ProgressListener

/**
 * Loads one AdMob native ad into a screen's ad container. The container hides when the ad fails,
 * when offline or when ads are removed.
 */
class AdmobBannerAds(val activity: Activity) {

    fun loadNativeAd(
        adsContainerLayout: LinearLayout,
        nativePlaceholder: FrameLayout,
        loadingLayout: FrameLayout,
        adUnitId: String,
        isMediumNative: Boolean,
        isRemoveAds: Boolean,
        nativeLayout: Int,
        isOnline: Boolean,
        listener: ProgressListener
    ) {
        // No request is made here; the container hides at once and the listener hears nothing.
        if (isRemoveAds || !isOnline) {
            adsContainerLayout.visibility = View.GONE
            return
        }
        // Stays visible until a callback below hides it or its container.
        loadingLayout.visibility = View.VISIBLE
        AdLoader.Builder(activity, adUnitId)
            .forNativeAd {
                loadingLayout.visibility = View.GONE
                nativePlaceholder.visibility = View.VISIBLE
                listener.onOpen()
            }
            .withAdListener(object : AdListener() {
                // Hiding the container removes the whole ad area from the screen.
                override fun onAdFailedToLoad(error: LoadAdError) {
                    adsContainerLayout.visibility = View.GONE
                    listener.onError(error.message)
                }
            })
            .build()
            .loadAd(AdRequest.Builder().build())
    }
}
