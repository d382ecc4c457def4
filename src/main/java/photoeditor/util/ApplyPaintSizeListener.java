/*
 * A click listener that reports the preview's current brush width through the callback, then
 * closes the dialog.
 */
package photoeditor.util;

import android.app.Dialog;
import android.view.View;

import com.landavo.photoeditor.view.PreviewDrawingView;

/**
 * The brush size dialog's OK: hands the sample's width to the callback and closes the dialog.
 */
public class ApplyPaintSizeListener implements View.OnClickListener {
    public final Dialog dialog;
    public final DialogFactory.PaintSizeCallback callback;
    public final PreviewDrawingView previewView;

    public ApplyPaintSizeListener(Dialog dialog, DialogFactory.PaintSizeCallback callback, PreviewDrawingView previewView) {
        this.dialog = dialog;
        this.callback = callback;
        this.previewView = previewView;
    }

    @Override
    public void onClick(View v) {
        // paintSize is read at click time, not at construction, and the callback runs before
        // dismiss, while the dialog is still showing.
        callback.onPaintSizeSelected(previewView.paintSize);
        dialog.dismiss();
    }
}
