/*
 * Dismiss callback for a ListDialog that ignores both its controller argument and the dismiss
 * event.
 */
package app.editor.overlay;

import dialog.ListDialog;

public class NoOpDismissListener implements ListDialog.OnDismissListener {

    public NoOpDismissListener(OverlayController overlayController) {
    }
    @Override
    public void onDismiss() {

    }
}
