/*
 * One click listener class whose behavior is picked by the constructor used: type 0 for a template
 * row, 1 for a thumbnail row, 2 for a delete action. The three untyped fields hold that
 * constructor's arguments in order and are cast back in onClick, so each branch depends on its
 * matching constructor having stored them. A template click reports the position and redraws the
 * list with the new selection. A thumbnail click reports the file's absolute path. The delete
 * action removes a file, refreshes the fragment's thumbnails and closes the dialog.
 */
package gallery;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.MyThumbnailKotFragment;

import java.io.File;

public final class MenuClickListener implements View.OnClickListener {
    public final Object owner;
    public final Object argument;
    public final Object extra;
    /**
     * Selects the onClick branch: 0 for template, 1 for thumbnail, and any other value for the
     * delete path.
     */
    public final int type;

    public MenuClickListener(TemplateAdapter.TemplateItemHolder templateItemHolder, TemplateAdapter.ItemClickCallback itemClickCallback, TemplateAdapter templateAdapter) {
        this.type = 0;
        this.owner = templateItemHolder;
        this.argument = itemClickCallback;
        this.extra = templateAdapter;
    }

    public MenuClickListener(ThumbnailAdapter.ThumbnailItemHolder thumbnailItemHolder, ThumbnailAdapter.OnThumbnailClickListener onThumbnailClickListener, ThumbnailAdapter thumbnailAdapter) {
        this.type = 1;
        this.owner = thumbnailItemHolder;
        this.argument = onThumbnailClickListener;
        this.extra = thumbnailAdapter;
    }

    public MenuClickListener(String str, MyThumbnailKotFragment myThumbnailKotFragment, Dialog dialog) {
        this.type = 2;
        this.owner = str;
        this.argument = myThumbnailKotFragment;
        this.extra = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                TemplateAdapter.TemplateItemHolder holder = (TemplateAdapter.TemplateItemHolder) this.owner;
                TemplateAdapter.ItemClickCallback listener = (TemplateAdapter.ItemClickCallback) this.argument;
                TemplateAdapter adapter = (TemplateAdapter) this.extra;
                // When the holder has no position (-1), the callback is skipped. selectedPosition is
                // still assigned, even when it is -1.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    listener.onItemClick(holder.getAdapterPosition());
                }
                adapter.selectedPosition = holder.getAdapterPosition();
                // Rebinds every row so each can redraw against the new selectedPosition.
                adapter.notifyDataSetChanged();
                return;
            }
            case 1: {
                ThumbnailAdapter.ThumbnailItemHolder holder = (ThumbnailAdapter.ThumbnailItemHolder) this.owner;
                ThumbnailAdapter.OnThumbnailClickListener listener = (ThumbnailAdapter.OnThumbnailClickListener) this.argument;
                ThumbnailAdapter adapter = (ThumbnailAdapter) this.extra;
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // The position indexes adapter.myList directly, so that list has to match what
                    // the adapter shows.
                    String absolutePath = adapter.myList.get(holder.getAdapterPosition()).getAbsolutePath();
                    listener.onThumbnailClick(absolutePath);
                }
                return;
            }
            default: {
                String filePath = (String) this.owner;
                MyThumbnailKotFragment fragment = (MyThumbnailKotFragment) this.argument;
                Dialog dialog = (Dialog) this.extra;
                File file = new File(filePath);
                // A missing file leaves the fragment and dialog untouched; otherwise the refresh
                // and dismiss run whatever delete returns.
                if (file.exists()) {
                    file.delete();
                    fragment.refreshThumbnails();
                    dialog.dismiss();
                }
                return;
            }
        }
    }
}
