/*
 * Stateless dialog button listener shared as a single instance; it dismisses the dialog whatever
 * button it is given.
 */
package ui;

import android.content.DialogInterface;

/**
 * "Cancel" of the permissions dialog: closes it.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
