package photoeditor.util;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with (a tap on the dialog's background or its cancel button).
 */
public class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
