/*
 * ProgressListener with all three callbacks empty; passing it only fills the loader's listener
 * parameter.
 */
package ui;

import listeners.ProgressListener;

/**
 * The home and My thumbnails screens' AdMob native ad listener; the loader itself hides the
 * container on error, so nothing is left to do here.
 */
public class AdCallback implements ProgressListener {
    @Override
    public void onOpen() {
    }

    @Override
    public void onError(String errorMessage) {
    }

    @Override
    public void onClose() {
    }
}
