/*
 * Supplies one row per FontItem, with the row's text set to the font's name and drawn in the
 * typeface that TextStickerItem.typeface returns for the font's path.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.util.List;

import model.FontItem;
import stickers.TextStickerItem;

/**
 * The add-text screen's font list: each font's name, written in that font.
 */
public class FontSpinnerAdapter extends BaseAdapter {
    public final Context context;
    public final List<FontItem> fonts;

    public FontSpinnerAdapter(Context context, List<FontItem> fonts) {
        this.context = context;
        this.fonts = fonts;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public FontItem getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the cast requires editor_item_font's root to be a
        // TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.editor_item_font, parent, false));
        FontItem font = fonts.get(position);
        view.setText(font.name);
        view.setTypeface(TextStickerItem.typeface(font.path, context.getAssets()));
        return view;
    }
}
