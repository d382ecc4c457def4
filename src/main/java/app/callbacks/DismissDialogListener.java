/*
 * Dismisses its dialog whenever the attached view is clicked; of the two constructor arguments,
 * only the dialog is kept.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogListener(FrameDetailActivity host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
