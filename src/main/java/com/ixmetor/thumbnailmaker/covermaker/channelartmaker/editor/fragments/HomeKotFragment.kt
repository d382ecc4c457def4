/*
 * Runs the home screen: it wires the buttons, loads a native ad and an interstitial when a usable
 * network is present, and carries out a deferred navigation choice. The choice is kept in
 * pendingAction: 1 opens templates, 2 opens the cover maker and 3 navigates to the my-thumbnail
 * screen. It is consumed either when storage permissions are granted or when an interstitial ad
 * finishes or fails, and in both cases it is reset to NO_ACTION before acting. The ad network is
 * picked from PrefManager priorities. Interstitial state is shared through the FbInterstitial and
 * AdmobInterstitial singletons, so showInterstitialAd only loads and showLoadedInterstitial later
 * displays.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity
import com.facebook.ads.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAd as AdmobInterstitialAd
import adcallbacks.AdListener
import adcallbacks.RewardListener
import adlisteners.FbAdListener
import admobads.AdmobBannerAds
import admobads.AdmobInterstitial
import admobads.LoadCallback
import admobads.RewardCallback
import app.databinding.HomeBinding
import fbads.FbInterstitial
import fbads.FbLoadListener
import app.ads.NativeBannerAdLoader
import ui.AdCallback
import ui.BaseBindingFragment
import ui.CancelClickListener
import ui.ChannelArtClickListener
import ui.NativeCallback
import ui.SettingsClickListener
import ui.ThumbnailClickListener
import config.SizeSettings
import utils.CoverMakerState
import prefs.PrefManager

class HomeKotFragment : BaseBindingFragment<HomeBinding>() {

    /**
     * Assigned only in onViewCreated when the device is online and the fragment has an activity.
     * Because it is lateinit, reading it in any other case throws.
     */
    lateinit var fbBannerAds: NativeBannerAdLoader
    lateinit var admobBannerAds: AdmobBannerAds
    /**
     * Created on the first onViewCreated pass. showInterstitialAd and showLoadedInterstitial read
     * it, so neither may run before that.
     */
    lateinit var prefManager: PrefManager
    /**
     * The NavController for action 3 is looked up from this view, both in
     * onRequestPermissionsResult and in runPendingAction.
     */
    lateinit var tappedView: View

    companion object {
        /**
         * pendingAction is set to this once an action has been taken, so a repeated callback finds
         * nothing to run.
         */
        const val NO_ACTION = 0
    }

    /**
     * Starts at -1, which no branch handles, so nothing runs until a caller stores 1, 2 or 3.
     */
    var pendingAction = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflation is handed to the base class's createView, which provides the binding used in
        // onViewCreated.
        return createView(inflater, container, R.layout.fragment_home)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Must equal the code used in requestStoragePermissions, or the result is ignored.
        val permRequestCode = 100
        // Both entries must be granted. Index 0 and 1 follow the order in
        // requestStoragePermissions (read, then write), and fewer than two results counts as a
        // refusal.
        if (requestCode == permRequestCode) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.size >= 2
                && grantResults.get(0) == PackageManager.PERMISSION_GRANTED
                && grantResults.get(1) == PackageManager.PERMISSION_GRANTED
            ) {
                // also returns the old value after storing NO_ACTION, so the switch acts on the
                // saved choice and a second result cannot repeat it. For example, pendingAction 2
                // opens the cover maker and leaves pendingAction at 0.
                when (pendingAction.also { pendingAction = NO_ACTION }) {
                    1 -> openTemplates()
                    2 -> openCoverMaker()
                    3 -> Navigation.findNavController(tappedView).navigate(R.id.action_navigation_home_to_navigation_my_thumbnail, null, null)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Permission is denied
                val alertDialogBuilderUserInformation =
                    AlertDialog.Builder(activity)
                // A refusal leaves pendingAction unchanged. Only on API 29 and above does it bring
                // up this dialog pointing the user to Settings; below that, nothing is shown.
                alertDialogBuilderUserInformation.setTitle("Permissions Required")
                    .setIcon(R.drawable.ic_baseline_folder_24)
                alertDialogBuilderUserInformation.setMessage(
                    "Please go to Settings to enable permissions so you can create and save thumbnails"
                )
                    .setPositiveButton("Settings", SettingsClickListener(this))
                    .setNegativeButton("Cancel", CancelClickListener.INSTANCE)
                val alert = alertDialogBuilderUserInformation.create()
                alert.show()
            }
            return
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The flag is set on the first pass, so later onViewCreated calls skip the listeners, the
        // ad loads and the interstitial request.
        if (!isInitialized) {
            isInitialized = true
            prefManager = PrefManager(activity)
            // Two listener classes serve all five buttons, told apart by the integer passed with
            // the fragment: 0, 1 and 2 for ThumbnailClickListener, and 0 and 1 for
            // ChannelArtClickListener.
            binding.btnThumbnailMaker.setOnClickListener(ThumbnailClickListener(this, 0))
            binding.btnChannelArtMaker.setOnClickListener(ChannelArtClickListener(this, 0))
            binding.btnCoverMaker.setOnClickListener(ThumbnailClickListener(this, 1))
            binding.btnMyThumbnail.setOnClickListener(ChannelArtClickListener(this, 1))
            binding.btnFeatureThumbnail.setOnClickListener(ThumbnailClickListener(this, 2))

            // The local copy lets the null check below smart-cast it; a detached fragment counts
            // as offline.
            val context = context
            var isConnected = false
            if (context != null) {
                val connectivityManager = context.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val nw = connectivityManager.activeNetwork
                if (nw != null) {
                    val actNw = connectivityManager.getNetworkCapabilities(nw)
                    // Online means the active network has a Wi-Fi, cellular or Ethernet transport.
                    // A missing active network or null capabilities both count as offline; for
                    // example, a device on Wi-Fi only gets true.
                    if (actNw != null &&
                        (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                    ) {
                        isConnected = true
                    }
                }
            }

            if (isConnected) {
                val activity = activity
                if (activity != null) {
                    // Both loaders are created before the priority check, so both lateinit fields
                    // are set whenever this branch runs, even though only one of them loads.
                    fbBannerAds = NativeBannerAdLoader(activity)
                    admobBannerAds = AdmobBannerAds(activity)
                    // 1 shows the FB placeholder and 2 the AdMob one; any other stored priority
                    // hides the whole ad container.
                    when (prefManager.getNativePriority()) {
                        1 -> {
                            Log.d("AdsInformation", "Call FB Native")
                            binding.admobNativePlaceHolder.visibility = View.GONE
                            binding.fbNativePlaceHolder.visibility = View.VISIBLE
                            val nativeIds = getString(R.string.fb_small_native_ids)
                            val isRemoveAd = prefManager.isRemoveAds()
                            val connectivityManager = activity.getSystemService(
                                Context.CONNECTIVITY_SERVICE
                            ) as ConnectivityManager
                            // Connectivity is checked again at call time and handed to the loader
                            // as isOnline.
                            var isOnline = false
                            val nw = connectivityManager.activeNetwork
                            if (nw != null) {
                                val actNw = connectivityManager.getNetworkCapabilities(nw)
                                if (actNw != null &&
                                    (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                                ) {
                                    isOnline = true
                                }
                            }
                            // The remove-ads preference is passed in rather than checked here, so
                            // the loader is called even when ads are removed.
                            fbBannerAds.loadNativeBannerAd(
                                binding.adsContainerLayout,
                                binding.fbNativePlaceHolder,
                                binding.loadingLayout,
                                nativeIds,
                                true,
                                isRemoveAd,
                                isOnline,
                                NativeCallback()
                            )
                        }
                        2 -> {
                            Log.d("AdsInformation", "Call Admob Banner")
                            binding.admobNativePlaceHolder.visibility = View.VISIBLE
                            binding.fbNativePlaceHolder.visibility = View.GONE
                            val nativeIds = getString(R.string.admob_small_native_ids)
                            val isRemoveAd = prefManager.isRemoveAds()
                            val connectivityManager = activity.getSystemService(
                                Context.CONNECTIVITY_SERVICE
                            ) as ConnectivityManager
                            var isOnline = false
                            val nw = connectivityManager.activeNetwork
                            if (nw != null) {
                                val actNw = connectivityManager.getNetworkCapabilities(nw)
                                if (actNw != null &&
                                    (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                                ) {
                                    isOnline = true
                                }
                            }
                            // Same flow as the FB branch, but with the AdMob native ids and an
                            // extra argument of 1.
                            admobBannerAds.loadNativeAd(
                                binding.adsContainerLayout,
                                binding.admobNativePlaceHolder,
                                binding.loadingLayout,
                                nativeIds,
                                true,
                                isRemoveAd,
                                1,
                                isOnline,
                                AdCallback()
                            )
                        }
                        else -> {
                            binding.adsContainerLayout.visibility = View.GONE
                        }
                    }
                }
                // Requested whenever the device is connected, even when the native priority
                // matched neither branch, so an interstitial can be loading before the first
                // navigation.
                showInterstitialAd()
            } else {
                // When offline, the container is hidden and no interstitial load is attempted, so
                // both banner loader fields stay unassigned.
                binding.adsContainerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Ad listeners call this after a dismissal, a load error or a failure to show, so navigation
     * resumes whatever the ad outcome.
     */
    fun runPendingAction() {
        // showInterstitialAd only starts a load and never shows an ad. Navigation therefore
        // happens at once. pendingAction values other than 1 to 3, including -1 and NO_ACTION, do
        // nothing. The action is used up here, so a failed reload that calls back runs nothing.
        val action = pendingAction
        // Cleared before any navigation, so a callback that fires again during or after
        // openTemplates sees NO_ACTION.
        pendingAction = NO_ACTION
        if (action == 1) {
            showInterstitialAd()
            openTemplates()
        } else if (action == 2) {
            showInterstitialAd()
            openCoverMaker()
        } else if (action == 3) {
            showInterstitialAd()
            // tappedView must be assigned before action 3 runs, because reading an unassigned lateinit
            // property throws.
            Navigation.findNavController(tappedView).navigate(R.id.action_navigation_home_to_navigation_my_thumbnail, null, null)
        }
    }

    /**
     * The listeners built here run the pending action when the ad is dismissed or cannot load.
     */
    fun showInterstitialAd() {
        val activity = activity ?: return
        // The key defaults to 2, so AdMob is used when nothing is stored; any value other than 1
        // or 2 skips loading entirely.
        val priority = prefManager.sharedPreferences.getInt(
            "priorityInterstitial",
            2
        )
        // Stays false unless the active network has a Wi-Fi, cellular or Ethernet transport.
        var isOnline = false
        when (priority) {
            1 -> {
                Log.d("AdsInformation", "Call FB Interstitial")
                val placementId = activity.resources.getString(R.string.fb_interstitial_ids)
                val isRemoveAd = prefManager.isRemoveAds()
                val connectivityManager = activity.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val nw = connectivityManager.activeNetwork
                if (nw != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(
                            nw
                        )
                    if (actNw != null) {
                        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            isOnline = true
                        }
                    }
                }
                // Only onInterstitialDismissed and onError run the pending action; the other
                // callbacks do nothing.
                val fbAdListener = object : FbAdListener {
                    override fun onAdLoaded() {}
                    override fun onAdClicked() {}
                    override fun onLoggingImpression() {}
                    override fun onInterstitialDismissed() { runPendingAction() }
                    override fun onInterstitialDisplayed() {}
                    override fun onError() { runPendingAction() }
                }
                // Load only when online, ads are not removed and no ad is loaded or loading
                if (isOnline && !isRemoveAd && FbInterstitial.interstitialAd == null && !FbInterstitial.isLoading) {
                    // Set before loading so a second call during the load skips this block.
                    // Storing the ad object straight away also makes interstitialAd non-null for
                    // later checks.
                    FbInterstitial.isLoading = true
                    val ad = InterstitialAd(activity, placementId)
                    FbInterstitial.interstitialAd = ad
                    ad.loadAd(ad.buildLoadAdConfig().withAdListener(FbLoadListener(fbAdListener)).build())
                }
            }
            2 -> {
                Log.d("AdsInformation", "Call Admob Interstitial")
                val idInterstitial = activity.resources.getString(R.string.admob_interstitial_ids)
                val removeAd = prefManager.isRemoveAds()
                val connectivityManager = activity.getSystemService(
                    Context.CONNECTIVITY_SERVICE
                ) as ConnectivityManager
                val nw = connectivityManager.activeNetwork
                if (nw != null) {
                    val actNw =
                        connectivityManager.getNetworkCapabilities(
                            nw
                        )
                    if (actNw != null) {
                        if (actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                        ) {
                            isOnline = true
                        }
                    }
                }
                // Only a load failure runs the pending action here; events while the ad is on
                // screen are handled by the RewardListener in showLoadedInterstitial.
                val adListener = object : AdListener {
                    override fun onAdLoaded() {}
                    override fun onAdFailedToLoad(message: String) { runPendingAction() }
                }
                // Load only when online, ads are not removed and no ad is loaded or loading
                if (isOnline && !removeAd && AdmobInterstitial.interstitialAd == null && !AdmobInterstitial.isLoading) {
                    // Marks the shared state busy before the asynchronous load, so overlapping
                    // calls from onViewCreated and runPendingAction do not start a second request.
                    AdmobInterstitial.isLoading = true
                    AdmobInterstitialAd.load(
                        activity,
                        idInterstitial,
                        AdmobInterstitial.adRequest,
                        LoadCallback(adListener)
                    )
                }
            }
        }
    }

    /**
     * The result arrives later in onRequestPermissionsResult with code 100. For a grant to lead
     * anywhere, pendingAction must already hold 1, 2 or 3.
     */
    fun requestStoragePermissions() {
        val permRequestCode = 100
        // The order matters: grantResults index 0 is read and index 1 is write.
        val storagePermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        requestPermissions(
            storagePermissions,
            permRequestCode
        )
    }


    /**
     * True only when both permissions are granted; requireContext throws if the fragment is not
     * attached.
     */
    fun hasStoragePermissions(): Boolean {
        val result = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val result1 = ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED
    }


    fun openCoverMaker() {
        // These global flags are set before startActivity so they are in place when the activity
        // starts: template mode is off and original size is kept.
        CoverMakerState.isTemplateMode = false
        SizeSettings.keepOriginalSize = true
        val intent = Intent(requireContext(), CoverMakerActivity::class.java)
        startActivity(intent)
    }

    fun openTemplates() {
        val intent = Intent(requireContext(), TemplateActivity::class.java)
        // The frameImage extra is set to true, and keepOriginalSize is set just as in
        // openCoverMaker.
        intent.putExtra("frameImage", true)
        SizeSettings.keepOriginalSize = true
        startActivity(intent)
    }

    /**
     * Shows an ad loaded earlier by showInterstitialAd, using the same priority key and default.
     * If no ad is ready, nothing is shown and pendingAction is left for a later call.
     */
    fun showLoadedInterstitial() {
        val activity = activity ?: return
        when (prefManager.sharedPreferences.getInt(
            "priorityInterstitial",
            2
        )) {
            1 -> {
                val interstitialAd = FbInterstitial.interstitialAd
                // The FB ad is shown only when fully loaded, so an ad object that is still loading
                // is skipped. Its events go to the listener given at load time in
                // showInterstitialAd.
                if (interstitialAd != null && interstitialAd.isAdLoaded) {
                    interstitialAd.show()
                }
            }
            2 -> {
                val rewardListener = object : RewardListener {
                    override fun onAdShowed() {}
                    override fun onAdDismissed() { runPendingAction() }
                    override fun onAdImpression() {}
                    override fun onAdFailedToShow() { runPendingAction() }
                }
                val interstitialAd = AdmobInterstitial.interstitialAd
                if (interstitialAd != null) {
                    // The callback is attached before show so that a dismissal or a failure to
                    // show runs the pending action.
                    interstitialAd.setFullScreenContentCallback(RewardCallback(rewardListener))
                    AdmobInterstitial.interstitialAd?.show(activity)
                }
            }
        }
    }

}
