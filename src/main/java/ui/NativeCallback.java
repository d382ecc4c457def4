package ui;

import listeners.AdEventListener;

/**
 * The home and My thumbnails screens' native ad listener; the loader itself hides the container on
 * error, so nothing is left to do here.
 */
public class NativeCallback implements AdEventListener {
    @Override
    public void onAdAssetsDownloaded() {
    }

    @Override
    public void onAdFailed(String errorMessage) {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdImpression() {
    }
}
