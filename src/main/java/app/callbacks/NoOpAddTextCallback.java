package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;

import events.AdEventListener;

/**
 * Every event is ignored, and the activity argument is not kept.
 */
public class NoOpAddTextCallback implements AdEventListener {

    public NoOpAddTextCallback(AddTextItemActivity activity) {
    }

    @Override
    public void onCancel() {
    }


    @Override
    public void onTextChanged(String text) {

    }

    @Override
    public void onConfirm() {

    }


    @Override
    public void onReset() {
    }


    @Override
    public void onClear() {
    }
}
