/*
 * Click listener that closes a dialog, then removes the host activity's selected sticker from the
 * photo view's item list and redraws the view.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.multitouch.custom.PhotoView;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

import java.util.ArrayList;

import stickers.StickerItem;
import stickers.StickerLayer;

public class RemoveItemListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FrameDetailActivity host;

    public RemoveItemListener(FrameDetailActivity host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        FrameDetailActivity sticker = host;
        PhotoView photoView = sticker.photoView;
        StickerItem selectedItem = sticker.selectedItem;
        ArrayList<StickerLayer> items = photoView.graphicsItems;
        // Nothing happens when the view has no item list; a selection that is not in the list
        // leaves the list unchanged.
        if (items != null) {
            items.remove(selectedItem);
            // invalidate schedules a redraw so the removed sticker disappears at once.
            photoView.invalidate();
        }
    }
}
