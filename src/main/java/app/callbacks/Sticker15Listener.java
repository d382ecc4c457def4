/*
 * Switches the picker to the sticker15 asset folder: it marks that tab as selected, records the
 * folder, then reloads. The folder is set before loadCategory runs, so that call sees the new
 * value.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker15Listener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker15Listener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker15Tab);
        activity.assetFolder = "sticker15";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
