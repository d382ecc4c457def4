package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;

import progress.ProgressListener;

/**
 * Every ProgressListener event is ignored, and the activity passed in is not stored.
 */
public class NoOpTextCallback implements ProgressListener {
    public NoOpTextCallback(AddTextItemActivity activity) {
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onTextEntered(String text) {

    }

    @Override
    public void onConfirm() {

    }

}
