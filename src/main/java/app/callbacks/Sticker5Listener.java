/*
 * Switches the picker to the sticker5 asset folder by marking its tab selected, recording the
 * folder, then reloading. The folder is set before loadCategory runs, so that call sees it.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker5Listener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker5Listener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker5Tab);
        activity.assetFolder = "sticker5";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }

}
