/*
 * ProgressListener whose start, error and completion callbacks do nothing, for callers that need a
 * listener but no progress handling.
 */
package app.callbacks;

import app.progress.ProgressListener;

public final class EmptyProgressListener implements ProgressListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onError(String errorCode) {
    }

    @Override
    public void onComplete() {
    }
}
