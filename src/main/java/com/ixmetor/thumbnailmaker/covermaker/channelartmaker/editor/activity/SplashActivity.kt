/*
 * Decides whether the app is online and, if so, fetches Firebase Remote Config with default
 * settings, handing completion to a CallbackHub built around this activity. When offline it sets a
 * 2000 ms delay and calls navigateAfterDelay at once, which posts a SplashRunnable for this
 * activity on the main looper. splashDelay is shared by both paths and must be set before
 * navigateAfterDelay runs. Both onboarding buttons get listeners that receive this activity.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.rd.PageIndicatorView
import app.callbacks.ActionClickListener
import app.callbacks.CallbackHub
import app.callbacks.SecondaryClickListener
import app.callbacks.SplashRunnable
import prefs.PrefManager

class SplashActivity : AppCompatActivity() {

    /**
     * Assigned only on the online path in onCreate, so reading it after an offline start throws
     * UninitializedPropertyAccessException.
     */
    lateinit var remoteConfig: FirebaseRemoteConfig
    lateinit var pageIndicator: PageIndicatorView
    lateinit var btnLetsStart: ImageButton
    lateinit var btnSkip: TextView
    lateinit var adConfig: PrefManager
    lateinit var onboardingLayout: ConstraintLayout
    @JvmField
    var interstitialPriority = 2
    @JvmField
    var smallNativePriority = 2
    @JvmField
    var onboardingEnabled = true
    /**
     * Delay in milliseconds read by navigateAfterDelay: 0 when online and 2000 when offline.
     */
    var splashDelay = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        adConfig = PrefManager(this)
        pageIndicator = findViewById(R.id.pageIndicator)
        btnLetsStart = findViewById(R.id.btnLetsStart)
        btnSkip = findViewById(R.id.btnSkip)
        onboardingLayout = findViewById(R.id.clOnboarding)
        val hasInternet: Boolean
        val connectivityManager =
            getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetwork = connectivityManager.activeNetwork
        // The device counts as online only when the active network reports Wi-Fi, cellular or
        // Ethernet transport; no active network, or null capabilities, means offline.
        hasInternet = if (activeNetwork != null) {
            val capabilities =
                connectivityManager.getNetworkCapabilities(activeNetwork)
            capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
        } else {
            false
        }

        if (hasInternet) {
            splashDelay = 0L
            remoteConfig = FirebaseRemoteConfig.getInstance()
            val settingsBuilder = FirebaseRemoteConfigSettings.Builder()
            val settings = settingsBuilder.build()
            remoteConfig.setConfigSettingsAsync(settings)
            // A minimum fetch interval of 0 seconds asks the server for fresh values instead of
            // accepting cached ones.
            remoteConfig.fetch(0)
                .addOnCompleteListener(CallbackHub(this))


        } else {
            splashDelay = 2000L
            navigateAfterDelay()
        }

        btnLetsStart.setOnClickListener(SecondaryClickListener(this))
        btnSkip.setOnClickListener(ActionClickListener(this))

    }


    fun navigateAfterDelay() {
        // Uses a new Handler on the main looper, so the runnable runs on the UI thread after
        // splashDelay milliseconds, and runs at once when the delay is 0.
        Handler(Looper.getMainLooper()).postDelayed(SplashRunnable(this), splashDelay)

    }
}
