/*
 * Switches the picker to the sticker4 asset folder by marking its tab selected, recording the
 * folder, then reloading. The folder is set before loadCategory runs, so that call sees it.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker4Listener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker4Listener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker4Tab);
        activity.assetFolder = "sticker4";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }

}
