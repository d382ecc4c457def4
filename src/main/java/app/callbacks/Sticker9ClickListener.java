/*
 * Selects the sticker9 tab when tapped, records "sticker9" as the activity's asset folder, and
 * finishes by calling loadCategory so loading happens after the switch.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker9ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker9ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker9Tab);
        activity.assetFolder = "sticker9";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
