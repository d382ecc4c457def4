/*
 * Fills grid cells with bitmaps from BitmapUtils.loadBitmap and marks the cells whose path is in
 * the activity's selectedImages. Loaded bitmaps are kept in an LruCache keyed by path, so
 * scrolling back does not load them again.
 */
package gallery;

import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

import java.util.ArrayList;

import photoeditor.util.BitmapUtils;

/**
 * The sticker screen's grid: one cell per "assets://" path, marked while the path is among the
 * screen's selectedImages. Its loaders read the editor's image paths too.
 */
public class StickerAdapter extends BaseAdapter {
    public final StickersAndBackgroundsActivity activity;
    public final ArrayList<String> paths;
    /** Stickers are shown whole; backgrounds fill their cell. */
    public boolean stickerMode = true;
    /**
     * Without a sizeOf override the LruCache counts entries, so it holds up to 64 bitmaps whatever
     * their size.
     */
    public final LruCache<String, Bitmap> cache = new LruCache<>(64);

    public StickerAdapter(StickersAndBackgroundsActivity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public String getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.editor_item_sticker, parent, false);
        String path = paths.get(position);
        Bitmap bitmap = cache.get(path);
        // A failed load (null) is not cached, so it is tried again on the next bind. The null
        // still reaches setImageBitmap and clears the recycled cell's old image.
        if (bitmap == null && (bitmap = BitmapUtils.loadBitmap(activity, path, 256)) != null) {
            cache.put(path, bitmap);
        }
        ImageView image = view.findViewById(R.id.stickerImage);
        // Scale type and selection are set on every bind, because recycled cells would otherwise
        // keep the previous path's state.
        image.setScaleType(stickerMode ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        image.setImageBitmap(bitmap);
        boolean selected = activity.selectedImages.contains(path);
        view.setActivated(selected);
        view.findViewById(R.id.stickerCheck).setVisibility(selected ? View.VISIBLE : View.GONE);
        return view;
    }
}
