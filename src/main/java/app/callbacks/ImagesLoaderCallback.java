/*
 * Adapts image clicks to ImagesLoaderActivity: each selected index goes to the static
 * toggleImageSelection together with the activity held since construction.
 */
package app.callbacks;

import clicklisteners.ImageClickListener;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;

public final class ImagesLoaderCallback implements ImageClickListener {

    public final ImagesLoaderActivity activity;

    public ImagesLoaderCallback(ImagesLoaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onImageSelected(int index) {
        ImagesLoaderActivity.toggleImageSelection(activity, index);
    }
}
