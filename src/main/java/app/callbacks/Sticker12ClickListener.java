/*
 * On a tap of the sticker12 tab, selectCategory highlights that tab, the asset folder becomes
 * "sticker12", and loadCategory runs last, once the folder is set.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class Sticker12ClickListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public Sticker12ClickListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        StickersAndBackgroundsActivity.selectCategory(activity, activity.binding.sticker12Tab);
        activity.assetFolder = "sticker12";
        StickersAndBackgroundsActivity.loadCategory(activity);
    }
}
