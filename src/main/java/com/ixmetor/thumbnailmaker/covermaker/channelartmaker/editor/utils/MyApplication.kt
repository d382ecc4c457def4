/*
 * Sets up app-wide state when the process starts. It stores this Application in AppContext,
 * creates PrefManager and initializes the AdMob and Audience Network SDKs. It then creates an
 * AppOpenManager only if three things hold: a Wi-Fi, cellular or Ethernet network is active, ads
 * are not removed, and the appOpenAd flag is true.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.utils

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.adswork.AppOpenManager
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import app.AppContext
import admobads.AdsInitListener
import prefs.PrefManager

class MyApplication : Application() {
    private lateinit var prefManager: PrefManager

    override fun onCreate() {
        super.onCreate()
        AppContext()
        AppContext.application = this
        prefManager = PrefManager(this)
        MobileAds.initialize(this, AdsInitListener)
        AudienceNetworkAds.initialize(this)
        // Same check as elsewhere: false when there is no active network, no capabilities, or none
        // of the three transports.
        val networkAvailable = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            activeNetwork?.let { getNetworkCapabilities(it) }?.let {
                it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } ?: false
        }
        if (networkAvailable) {
            if (!prefManager.isRemoveAds()) {
                // A missing key reads as true, so only a stored false turns off the
                // AppOpenManager.
                val secondCount = prefManager.sharedPreferences.getBoolean("appOpenAd", true)
                if (secondCount) {
                    AppOpenManager(this)
                }
            }
        }
    }
}
