/*
 * Click listener for the sticker8 tab: it highlights that tab, points the activity's asset folder
 * at "sticker8", then calls loadCategory with the folder already updated.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker8ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker8ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker8Tab);
        activity.assetFolder = "sticker8";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
