/*
 * Works on shared editor state. The sticker to drop is the editor's selectedItem, and the layers
 * live in its photo view's graphicsItems list, so the selection must be set before this dialog
 * button is tapped.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.multitouch.custom.PhotoView;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

import java.util.ArrayList;

import stickers.StickerItem;
import stickers.StickerLayer;

/**
 * RemoveStickerListener for FrameDetailActivity.
 * Handles removing the selected sticker and dismissing the dialog.
 */
public class RemoveStickerListener implements View.OnClickListener {
    public final FrameDetailActivity editor;
    public final Dialog dialog;

    public RemoveStickerListener(FrameDetailActivity editor, Dialog dialog) {
        this.editor = editor;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        StickerItem sticker = editor.selectedItem;
        PhotoView photoView = editor.photoView;
        ArrayList<StickerLayer> stickers = photoView.graphicsItems;
        if (stickers != null) {
            // ArrayList.remove matches by equals. A null or absent selection leaves the list
            // unchanged, though the view still redraws.
            stickers.remove(sticker);
            photoView.invalidate();
        }
    }
}
