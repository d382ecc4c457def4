/*
 * Closes the sticker and background picker on tap. It calls finish without setting a result here,
 * unlike the done button.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public class StickersBackListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public StickersBackListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
