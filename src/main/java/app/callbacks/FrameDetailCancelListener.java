/*
 * A dialog button listener whose only effect is dismissal.
 */
package app.callbacks;

import android.content.DialogInterface;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

/**
 * Cancel button of the background-replace alert. The activity argument is not kept; only the
 * dialog closes.
 */
public class FrameDetailCancelListener implements DialogInterface.OnClickListener {

    public FrameDetailCancelListener(FrameDetailActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
