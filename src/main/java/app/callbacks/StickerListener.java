/*
 * Switches the picker to the sticker asset folder by marking its tab selected, recording the
 * folder, then reloading. The folder is set before loadCategory runs, so that call sees it.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class StickerListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public StickerListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.stickerTab);
        activity.assetFolder = "sticker";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
