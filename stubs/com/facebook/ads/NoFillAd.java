/* Stand-in for Facebook Audience Network (not served here; ad services are not rebuilt): every load answers "no ad". */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** Loading part shared by the stand-in's ads: the listener hears onError later, on the main thread. */
public abstract class NoFillAd implements Ad {
    public void loadAd(LoadConfig config) {
        // Always reports NO_FILL to the listener, posted to the main thread, unlike Audience
        // Network, which requests an ad and can call onAdLoaded.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config.listener != null) {
                config.listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public static class LoadConfig {
        public final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class LoadConfigBuilder<L extends AdListener> {
        public L listener;

        public LoadConfigBuilder<L> withAdListener(L listener) {
            this.listener = listener;
            return this;
        }

        public LoadConfig build() {
            return new LoadConfig(listener);
        }
    }
}
