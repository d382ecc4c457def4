package app.callbacks;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with, and nothing else.
 */
public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;
    public DismissDialogListener(StickerEditor host, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
