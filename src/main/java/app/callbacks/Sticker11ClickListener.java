/*
 * Handles taps on the sticker11 tab by marking it selected, switching the activity's asset folder
 * to "sticker11" and then calling loadCategory after that change.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker11ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker11ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker11Tab);
        activity.assetFolder = "sticker11";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
