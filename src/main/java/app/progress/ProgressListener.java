/*
 * Default methods forward onOpen to onStart and onClose to onComplete, so implementers override
 * only the new pair.
 */
package app.progress;

/**
 * The AdMob ad listener under the names some screens implement it with.
 */
public interface ProgressListener extends listeners.ProgressListener {
    void onStart();

    void onComplete();

    @Override
    default void onOpen() {
        onStart();
    }

    @Override
    default void onClose() {
        onComplete();
    }
}
