/*
 * Closes the given dialog through the base class, always passing null as the base class's first
 * argument.
 */
package photoeditor.util;

import android.app.Dialog;

/**
 * The photo editor's name for app.callbacks.DismissDialogListener: closes the dialog it was built
 * with (a tap on the dialog's background or its cancel button).
 */
public class DismissDialogListener extends app.callbacks.DismissDialogListener {
    public DismissDialogListener(Dialog dialog) {
        super(null, dialog);
    }
}
