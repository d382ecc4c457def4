/*
 * Calls the sticker screen's static helpers and sets its assetFolder field in between, so
 * loadCategory runs with "sticker7" in place.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

/**
 * Switches the sticker screen to the sticker7 tab. The category is set after the tab is selected
 * and before loadCategory runs.
 */
public class Sticker7ClickListener implements View.OnClickListener {

    public final StickersAndBackgroundsActivity activity;

    public Sticker7ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        // Marks the sticker7 tab as the current category.
        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker7Tab);
        activity.assetFolder = "sticker7";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }

}
