/* Stand-in for Google Mobile Ads (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public abstract class AdLoadCallback<T> {
    public void onAdLoaded(T ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    /** Answers a load the way the service does when it has no ad: later, on the main thread. */
    public void postNoFill() {
        new Handler(Looper.getMainLooper()).post(() -> onAdFailedToLoad(LoadAdError.NO_FILL));
    }
}
