/*
 * Click listener for the sticker10 category tab: a tap highlights that tab through selectCategory,
 * stores "sticker10" as the activity's asset folder, and only then calls loadCategory.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker10ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker10ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker10Tab);
        activity.assetFolder = "sticker10";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
