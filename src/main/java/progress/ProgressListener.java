package progress;

/**
 * The AdMob ad listener under the names the add-text screen implements it with, in the same order.
 */
public interface ProgressListener extends listeners.ProgressListener {
    void onDismiss();

    void onTextEntered(String text);

    void onConfirm();

    @Override
    default void onOpen() {
        onDismiss();
    }

    @Override
    default void onError(String errorMessage) {
        onTextEntered(errorMessage);
    }

    @Override
    default void onClose() {
        onConfirm();
    }
}
