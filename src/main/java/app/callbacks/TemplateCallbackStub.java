/*
 * Supplies a ProgressListener for TemplateActivity whose open, error and close callbacks do
 * nothing, and the constructor does not keep the activity.
 */
package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;
import listeners.ProgressListener;

// Ignores every callback.
public class TemplateCallbackStub implements ProgressListener {
    public TemplateCallbackStub(TemplateActivity activity) {}
    @Override
    public void onOpen() {}

    @Override
    public void onError(String errorMessage) {}

    @Override
    public void onClose() {}
}
