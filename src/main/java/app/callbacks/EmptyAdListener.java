/*
 * Only the five short-name methods are implemented; AdEventListener's defaults route every other
 * event to them or drop it, so each event ends in an empty body.
 */
package app.callbacks;

import app.ads.AdEventListener;

/**
 * No-op ad listener for callers that must supply one but ignore every ad event.
 */
public final class EmptyAdListener implements AdEventListener {
    @Override
    public void onLoaded() {}

    @Override
    public void onClosed() {}

    @Override
    public void onFailed(String errorCode) {}

    @Override
    public void onOpened() {}

    @Override
    public void onClicked() {}
}
