/*
 * Progress listener whose open, error and close callbacks all do nothing. The constructor ignores
 * the activity it is given.
 */
package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;

import listeners.ProgressListener;

public class NoOpTextCallback implements ProgressListener {
    public NoOpTextCallback(AddTextItemActivity activity) {
    }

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
