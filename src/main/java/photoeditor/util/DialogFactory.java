/*
 * Interfaces through which the editor's dialogs report results, plus one builder for a confirm
 * dialog. showConfirmDialog shows the dialog at once and returns it, so the caller can dismiss it
 * later.
 */
package photoeditor.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * The photo editor's dialogs and what they report back.
 */
public class DialogFactory {
    /** The brush size dialog's OK. */
    public interface PaintSizeCallback {
        void onPaintSizeSelected(float size);
    }

    /** The brush mode dialog's choice (FingerPaintView's effects 0-3). */
    public interface ModeSelectCallback {
        void setEffect(int effect);
    }

    public interface DialogResultCallback {
        void onConfirm();

        void onCancel();
    }

    /** Asks a yes/no question; back or a tap outside counts as no. */
    public static AlertDialog showConfirmDialog(Context context, int titleId, int messageId, DialogResultCallback callback) {
        // The Cancel button dismisses without cancelling, so onCancel runs from the button alone.
        // The cancel listener fires only on back or an outside tap, so each way out calls exactly
        // one callback.
        return new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(messageId)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onConfirm())
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onCancel())
                .setOnCancelListener(dialog -> callback.onCancel())
                .show();
    }
}
