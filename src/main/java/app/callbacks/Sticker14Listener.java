/*
 * Switches the picker to the sticker14 asset folder: it marks that tab as selected, records the
 * folder, then reloads. The folder is set before loadCategory runs, so that call sees the new
 * value.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker14Listener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker14Listener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker14Tab);
        activity.assetFolder = "sticker14";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
