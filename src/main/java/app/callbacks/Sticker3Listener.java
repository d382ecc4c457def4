/*
 * Switches the picker to the sticker3 asset folder by marking its tab selected, recording the
 * folder, then reloading. The folder is set before loadCategory runs, so that call sees it.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker3Listener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker3Listener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker3Tab);
        activity.assetFolder = "sticker3";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
