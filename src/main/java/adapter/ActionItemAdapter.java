/*
 * Rows come from the list handed to the constructor, so callers change that list and then call
 * notifyDataSetChanged. getView sets every field on each call, so a recycled row keeps nothing of
 * its old item; the thumbnail string decides how the image loads.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.util.List;

import model.ActionItem;
import photoeditor.util.BitmapUtils;

/**
 * Item lists of the photo tools and of a store item's pages: the thumbnail (selectedThumbnail
 * while selected, when set) with the name under it when showNames.
 */
public class ActionItemAdapter extends BaseAdapter {
    public final Context context;
    public final List<ActionItem> items;
    public final boolean showNames;

    public ActionItemAdapter(Context context, List<ActionItem> items, boolean showNames) {
        this.context = context;
        // Kept by reference, not copied; BaseAction passes its own items.
        this.items = items;
        this.showNames = showNames;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public ActionItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is fully rebound below, so reusing it is enough.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.photo_editor_item_action, parent, false);
        ActionItem item = items.get(position);
        TextView nameView = view.findViewById(R.id.nameView);
        nameView.setText(item.name);
        nameView.setVisibility(showNames ? View.VISIBLE : View.GONE);
        // The text colour follows selected, so it must be set for every row, selected or not.
        nameView.setTextColor(context.getResources().getColor(item.selected
                ? R.color.photo_editor_selected_text_main_topbar : R.color.photo_editor_normal_text_main_topbar));
        // An empty or null selectedThumbnail falls back to thumbnail: a selected item with
        // selectedThumbnail "" shows thumbnail.
        String thumbnail = item.selected && item.selectedThumbnail != null && item.selectedThumbnail.length() > 0
                ? item.selectedThumbnail : item.thumbnail;
        ImageView thumbnailView = view.findViewById(R.id.thumbnailView);
        if (thumbnail == null || thumbnail.isEmpty()) {
            // Cleared so that a recycled row shows no old image.
            thumbnailView.setImageDrawable(null);
        } else if (thumbnail.startsWith("drawable://")) {
            thumbnailView.setImageResource(BitmapUtils.drawableId(context, thumbnail));
        } else {
            Glide.with(context).load(thumbnail.startsWith("assets://")
                    ? "file:///android_asset/" + thumbnail.substring("assets://".length()) : thumbnail).into(thumbnailView);
        }
        return view;
    }
}
