/*
 * Default methods send onAdLoaded, onAdFailed and onAdClicked to the short names and drop asset
 * and impression events. onFailed receives the message text: onAdFailed("No fill") calls
 * onFailed("No fill").
 */
package app.ads;

/**
 * The ad listener under the names some screens implement it with.
 */
public interface AdEventListener extends listeners.AdEventListener {
    void onLoaded();

    void onClosed();

    void onFailed(String errorCode);

    void onOpened();

    void onClicked();

    @Override
    default void onAdLoaded() {
        onLoaded();
    }

    @Override
    default void onAdFailed(String errorMessage) {
        onFailed(errorMessage);
    }

    @Override
    default void onAdClicked() {
        onClicked();
    }

    @Override
    default void onAdAssetsDownloaded() {
    }

    @Override
    default void onAdImpression() {
    }
}
