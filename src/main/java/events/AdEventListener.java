package events;

/**
 * The ad listener under the names the add-text screen implements it with, in the same order.
 */
public interface AdEventListener extends listeners.AdEventListener {
    void onCancel();

    void onTextChanged(String text);

    void onConfirm();

    void onReset();

    void onClear();

    @Override
    default void onAdAssetsDownloaded() {
        onCancel();
    }

    @Override
    default void onAdFailed(String errorMessage) {
        onTextChanged(errorMessage);
    }

    @Override
    default void onAdLoaded() {
        onConfirm();
    }

    @Override
    default void onAdClicked() {
        onReset();
    }

    @Override
    default void onAdImpression() {
        onClear();
    }
}
