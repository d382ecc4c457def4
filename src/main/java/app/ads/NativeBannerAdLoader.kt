/*
 * Loads one Facebook Audience Network native banner ad and renders it into a supplied layout,
 * reporting each stage to an AdEventListener. loadNativeBannerAd decides whether to request at
 * all, stores the new ad in nativeBannerAd, and hands a per-request NativeBannerAdListener to the
 * SDK. That listener later inflates R.layout.fb_native_small into the NativeAdLayout, fills it
 * from the ad's metadata and registers clicks, but only if its ad is still the one the loader
 * holds.
 */
package app.ads

import android.app.Activity
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdOptionsView
import com.facebook.ads.MediaView
import com.facebook.ads.NativeAdLayout
import com.facebook.ads.NativeAdListener
import com.facebook.ads.NativeBannerAd
import listeners.AdEventListener

class NativeBannerAdLoader(val activity: Activity) {
    /**
     * Holds the most recent ad requested; each call that passes the gate replaces it, and
     * listeners compare against it to drop results from earlier requests.
     */
    var nativeBannerAd: NativeBannerAd? = null

    fun loadNativeBannerAd(
        adsContainerLayout: LinearLayout,
        nativeAdLayout: NativeAdLayout,
        loadingFrameLayout: FrameLayout,
        fbNativeSmallIds: String,
        isNetWorkAvailable: Boolean,
        isSubscribeUser: Boolean,
        isAdsFree: Boolean,
        adEventListener: AdEventListener
    ) {
        // A request is made only when isAdsFree is true, isSubscribeUser is false and the network
        // is available; for example isAdsFree=true with isSubscribeUser=true skips loading and
        // hides the container.
        if (isAdsFree && !isSubscribeUser && isNetWorkAvailable) {
            val ad = NativeBannerAd(activity, fbNativeSmallIds)
            nativeBannerAd = ad

            // A new listener per request binds that exact ad instance, so its callbacks can tell
            // whether it is still the current one.
            val nativeAdListener: NativeAdListener = NativeBannerAdListener(
                adEventListener,
                adsContainerLayout,
                loadingFrameLayout,
                this,
                nativeAdLayout,
                ad
            )
            // Loading is asynchronous; results arrive later through the listener callbacks below.
            ad.loadAd(
                ad
                    .buildLoadAdConfig()
                    .withAdListener(nativeAdListener)
                    .build()
            )

        } else {
            adsContainerLayout.visibility = View.GONE
        }
    }

    private class NativeBannerAdListener(
        private val adEventListener: AdEventListener,
        private val adsContainerLayout: LinearLayout,
        private val loadingFrameLayout: FrameLayout,
        private val loader: NativeBannerAdLoader,
        private val nativeAdLayout: NativeAdLayout,
        private val nativeBannerAd: NativeBannerAd
    ) : NativeAdListener {

        override fun onMediaDownloaded(ad: Ad) {
            adEventListener.onAdAssetsDownloaded()
            Log.d("AdsInformation", "FB Native ad finished downloading all assets.")
        }

        /**
         * On failure the whole container is hidden and the SDK's error message is passed on to the
         * event listener.
         */
        override fun onError(ad: Ad, adError: AdError) {
            adsContainerLayout.visibility = View.GONE
            adEventListener.onAdFailed(adError.errorMessage)
            Log.e("AdsInformation", "FB Native ad failed to load: ${adError.errorMessage}")
        }

        /**
         * The loading indicator is hidden and onAdLoaded is reported before the currency check, so
         * a superseded ad still triggers both; only the rendering below is skipped for it.
         */
        override fun onAdLoaded(ad: Ad) {
            loadingFrameLayout.visibility = View.GONE
            adEventListener.onAdLoaded()
            Log.d("AdsInformation", "FB Native ad is loaded and ready to be displayed!")

            // Ignore callbacks for an ad that is no longer the current one
            if (loader.nativeBannerAd != ad) {
                return
            }

            nativeAdLayout.visibility = View.VISIBLE

            // Unregister last ad
            nativeBannerAd.unregisterView()

            // Add the Ad view into the ad container, in place of an earlier one.
            nativeAdLayout.removeAllViews()
            val inflater = LayoutInflater.from(loader.activity)
            // Inflate the Ad view.
            val adView =
                inflater.inflate(R.layout.fb_native_small, nativeAdLayout, false) as ConstraintLayout
            // The view is inflated with attachToRoot false and then added explicitly, after
            // removeAllViews has cleared any earlier ad view from the layout.
            nativeAdLayout.addView(adView)

            // Add the AdOptionsView
            val adChoicesContainer = adView.findViewById<LinearLayout>(R.id.ad_choices_container)
            val adOptionsView =
                AdOptionsView(loader.activity, nativeBannerAd, nativeAdLayout)
            // The options view goes at index 0 of a freshly cleared container, so repeated renders
            // never stack several copies.
            adChoicesContainer.removeAllViews()
            adChoicesContainer.addView(adOptionsView, 0)

            // Create native UI using the ad metadata.
            val nativeAdTitle = adView.findViewById<TextView>(R.id.native_ad_title)
            val nativeAdSocialContext = adView.findViewById<TextView>(R.id.native_ad_social_context)
            val sponsoredLabel = adView.findViewById<TextView>(R.id.native_ad_sponsored_label)
            val nativeAdIconView = adView.findViewById<MediaView>(R.id.native_icon_view)
            val nativeAdCallToAction = adView.findViewById<Button>(R.id.native_ad_call_to_action)

            // Set the Text.
            nativeAdCallToAction.text = nativeBannerAd.adCallToAction
            // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
            // call to action.
            nativeAdCallToAction.visibility =
                if (nativeBannerAd.hasCallToAction()) View.VISIBLE else View.INVISIBLE
            nativeAdTitle.text = nativeBannerAd.advertiserName
            nativeAdSocialContext.text = nativeBannerAd.adSocialContext
            sponsoredLabel.text = nativeBannerAd.sponsoredTranslation

            // Register the Title and CTA button to listen for clicks.
            val clickableViews: MutableList<View> = ArrayList()
            clickableViews.add(nativeAdTitle)
            clickableViews.add(nativeAdCallToAction)
            // Only the title and call-to-action button are registered as clickable; adView is the
            // registered container and the icon MediaView is passed as the ad's icon view.
            nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews
            )

        }

        /**
         * Clicks and impressions are forwarded unchanged for whichever ad this listener was
         * attached to, with no currency check.
         */
        override fun onAdClicked(ad: Ad) {
            adEventListener.onAdClicked()
            Log.d("AdsInformation", "FB Native ad clicked!")
        }

        override fun onLoggingImpression(ad: Ad) {
            adEventListener.onAdImpression()
            Log.d("AdsInformation", "FB Native ad impression logged!")
        }
    }
}
