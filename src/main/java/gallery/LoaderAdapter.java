/*
 * Shows gallery images as checkable thumbnails in a RecyclerView list whose updates are diffed by
 * image path. Each bind loads the item's path through Glide into the holder's image and sets the
 * check box from the item's selected flag. Clicks on a row's container go through
 * ThumbnailClickListener to the adapter's PositionCallback, which must be assigned before any
 * holder is created.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import android.graphics.drawable.Drawable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.CheckableItemBinding;

import java.util.Objects;

import app.media.model.ImageItem;
import listeners.PositionCallback;

public final class LoaderAdapter extends ListAdapter<ImageItem, RecyclerView.ViewHolder> {
    /**
     * The first check compares only the items' paths. The second compares the whole ImageItem
     * objects.
     */
    public static final DiffUtil.ItemCallback<ImageItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ImageItem>() {
        @Override
        public boolean areItemsTheSame(ImageItem oldObject, ImageItem newObject) {
            ImageItem oldItem = (ImageItem) oldObject;
            ImageItem newItem = (ImageItem) newObject;
            // Objects.equals lets two null paths count as the same item.
            return Objects.equals(oldItem.path, newItem.path);
        }

        @Override
        public boolean areContentsTheSame(ImageItem oldObject, ImageItem newObject) {
            // Relies on ImageItem's own equals to decide whether a row must be rebound.
            return Objects.equals(oldObject, newObject);
        }
    };
    /**
     * Read once per holder in onCreateViewHolder. A null value there throws NullPointerException,
     * and a later reassignment does not reach holders already created.
     */
    public PositionCallback clickListener;

    public LoaderAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageItem currentItem = getCurrentList().get(position);
        LoaderItemHolder loaderItemHolder = (LoaderItemHolder) holder;
        // Glide shows bg_glide until the image at path loads, then center-crops it with a 300 ms
        // cross-fade.
        RequestBuilder<Drawable> requestOptions = Glide.with(loaderItemHolder.binding.getRoot().getContext())
                .load(currentItem.path).placeholder(R.drawable.bg_glide);
        Objects.requireNonNull(requestOptions);
        requestOptions.centerCrop().transition(DrawableTransitionOptions.withCrossFade(300)).into(loaderItemHolder.binding.image);
        // Set on every bind because a recycled holder would otherwise keep the previous item's
        // check state.
        loaderItemHolder.binding.checkBox.setChecked(currentItem.selected);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckableItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_gallery_loader, parent, false);
        PositionCallback positionCallback = this.clickListener;
        Objects.requireNonNull(positionCallback);
        return new LoaderItemHolder(binding, positionCallback);
    }

    public static final class LoaderItemHolder extends RecyclerView.ViewHolder {
        public final CheckableItemBinding binding;

        public LoaderItemHolder(CheckableItemBinding binding, PositionCallback listener) {
            super(binding.getRoot());
            this.binding = binding;
            // Only clicks on the container are handled. Each click reports the holder's position to the
            // listener.
            binding.container.setOnClickListener(new ThumbnailClickListener(this, listener));
        }
    }
}
