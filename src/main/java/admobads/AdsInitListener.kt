/*
 * Singleton passed to Mobile Ads initialisation that only logs under the tag AdsInformation; the
 * per-adapter states in status are not read.
 */
package admobads

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/**
 * Told when the Mobile Ads SDK has initialised; nothing waits for it.
 */
object AdsInitListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(status: InitializationStatus) {
        Log.d("AdsInformation", "Mobile Ads initialised")
    }
}
