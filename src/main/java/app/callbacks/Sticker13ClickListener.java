/*
 * Tap handler for the sticker13 tab that selects the tab, sets the activity's asset folder to
 * "sticker13", and afterwards asks the activity to load the category.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker13ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker13ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker13Tab);
        activity.assetFolder = "sticker13";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
