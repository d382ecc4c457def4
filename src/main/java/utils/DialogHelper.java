/*
 * Builds the add-image sheet from a layout, pins it to the bottom at full width and wires its
 * views to a DialogListener; the caller shows the returned dialog.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

/**
 * Builds the editor's dialogs.
 */
public class DialogHelper {
    /**
     * Choosing gallery, camera or sticker does not close the dialog; the listener decides that.
     */
    public interface DialogListener {
        void onDialogDismissed();

        void onGalleryOptionSelected();

        void onCameraOptionSelected();

        void onStickerOptionSelected();
    }

    /**
     * The add-image sheet at the bottom of the screen (view dialogAddImage): gallery, camera,
     * sticker and cancel. cancelOnTouchOutside tells whether a tap outside closes it.
     */
    public static Dialog createAddImageDialog(Activity activity, DialogListener listener, boolean cancelOnTouchOutside) {
        Dialog dialog = new Dialog(activity);
        // Must come before setContentView, as window features are fixed once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.editor_dialog_add_image);
        dialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.findViewById(R.id.galleryView).setOnClickListener(v -> listener.onGalleryOptionSelected());
        dialog.findViewById(R.id.cameraView).setOnClickListener(v -> listener.onCameraOptionSelected());
        dialog.findViewById(R.id.stickerView).setOnClickListener(v -> listener.onStickerOptionSelected());
        dialog.findViewById(R.id.cancelView).setOnClickListener(v -> dialog.dismiss());
        // Fires on every close: the cancel view, an outside tap, back or a dismiss from the
        // listener.
        dialog.setOnDismissListener(d -> listener.onDialogDismissed());
        return dialog;
    }
}
