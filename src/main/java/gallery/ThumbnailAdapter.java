/*
 * Binds each File of myList to a grid cell through Glide, which loads the image off the main
 * thread, shows bg_glide until the image arrives and centre-crops it to the cell. Clicks go
 * through a MenuClickListener built with the holder, the listener and this adapter.
 */
package gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved thumbnails in a grid; a tap hands the file's path to the listener.
 */
public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailItemHolder> {

    public interface OnThumbnailClickListener {
        void onThumbnailClick(String imagePath);
    }

    /**
     * This is the caller's own list, not a copy: after changing it, the grid follows only once it
     * is notified.
     */
    public final ArrayList<File> myList;
    public final Context context;
    public OnThumbnailClickListener listener;

    public ThumbnailAdapter(ArrayList<File> myList, Context context) {
        this.myList = myList;
        this.context = context;
    }

    public void setOnThumbnailClickListener(OnThumbnailClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ThumbnailItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailItemHolder(LayoutInflater.from(context).inflate(R.layout.item_thumbnail, parent, false));
    }

    @Override
    public void onBindViewHolder(ThumbnailItemHolder holder, int position) {
        Glide.with(context).load(myList.get(position)).placeholder(R.drawable.bg_glide).centerCrop().into(holder.image);
        // listener is read at bind time, so set it with setOnThumbnailClickListener before the
        // rows are bound.
        holder.itemView.setOnClickListener(new MenuClickListener(holder, listener, this));
    }

    @Override
    public int getItemCount() {
        return myList.size();
    }

    public static class ThumbnailItemHolder extends RecyclerView.ViewHolder {
        public final ImageView image;

        public ThumbnailItemHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivThumbnail);
        }
    }
}
