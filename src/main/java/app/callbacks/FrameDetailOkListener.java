/*
 * Dialog positive-button handler that calls pickBackgroundColor on the frame editor.
 * FrameDetailActionListener attaches it when a color would replace the background image. The
 * button index is ignored.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public class FrameDetailOkListener implements DialogInterface.OnClickListener {

    public final FrameDetailActivity activity;

    public FrameDetailOkListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.pickBackgroundColor();
    }
}
