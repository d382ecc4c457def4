/*
 * Click listener that closes a dialog and, when the host activity's selected sticker is a text
 * sticker, opens the text editing screen. That screen is prefilled with the sticker's content,
 * font and color; any other selection only closes the dialog.
 */
package app.callbacks;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

import stickers.StickerItem;
import stickers.TextProperties;
import stickers.TextStickerItem;

public class EditTextItemListener implements View.OnClickListener {
    public final Dialog dialog;
    public final FrameDetailActivity host;

    public EditTextItemListener(FrameDetailActivity host, Dialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes first, so it goes away even when the selection is not a text sticker.
        dialog.dismiss();
        FrameDetailActivity context = this.host;
        StickerItem draggableGraphicsItem = context.selectedItem;
        if (draggableGraphicsItem instanceof TextStickerItem) {
            TextProperties textProperties = ((TextStickerItem) draggableGraphicsItem).textProperties;
            String content = textProperties.content;
            String font = textProperties.font;
            int color = textProperties.color;
            Intent intent = new Intent(context, AddTextItemActivity.class);
            intent.putExtra("content", content);
            intent.putExtra("font", font);
            intent.putExtra("color", color);
            // Started for a result with request code 9920, so the host activity receives the
            // outcome in its result callback under that code.
            context.startActivityForResult(intent, 9920);
        }
    }
}
