/*
 * Shows the currently selected gallery images as a RecyclerView list diffed by image path. Binding
 * only loads each item's image through Glide, with no selection state to restore. Each holder
 * sends image clicks through ShareClickListener to onImageOpen. It sends cancel-image clicks
 * through a Kotlin function wrapped in ClickHandler to onImageToggle. Both carry the holder's
 * adapter position. Each holder captures the ImageItemCallback in clickListener when it is
 * created, so it must be set before the list first shows rows.
 */
package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.graphics.drawable.Drawable;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import clicks.ClickHandler;
import clicks.ClickHandlerListener;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import databinding.SelectedItemBinding;

import java.util.Objects;

import app.media.model.ImageItem;
import listeners.ImageItemCallback;

public final class SelectedAdapter extends ListAdapter<ImageItem, RecyclerView.ViewHolder> {
    public static final DiffUtil.ItemCallback<ImageItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<ImageItem>() {
        @Override
        public boolean areItemsTheSame(ImageItem oldObject, ImageItem newObject) {
            ImageItem oldItem = (ImageItem) oldObject;
            ImageItem newItem = (ImageItem) newObject;
            // Two items are the same row when their paths are equal, including when both are null.
            return Objects.equals(oldItem.path, newItem.path);
        }

        @Override
        public boolean areContentsTheSame(ImageItem oldObject, ImageItem newObject) {
            // Whether contents match is left to ImageItem's equals.
            return Objects.equals(oldObject, newObject);
        }
    };
    /**
     * A null value here makes onCreateViewHolder throw NullPointerException.
     */
    public ImageItemCallback clickListener;

    public SelectedAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectedItemHolder itemHolder = (SelectedItemHolder) holder;
        ImageItem currentItem = getCurrentList().get(position);
        RequestBuilder<Drawable> requestOptions = Glide.with(itemHolder.binding.getRoot().getContext())
                .load(currentItem.path).placeholder(R.drawable.bg_glide);
        Objects.requireNonNull(requestOptions);
        // Center-cropped with a 300 ms cross-fade; bg_glide shows while the image loads.
        requestOptions.centerCrop().transition(DrawableTransitionOptions.withCrossFade(300)).into(itemHolder.binding.image);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SelectedItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_gallery_selected, parent, false);
        ImageItemCallback imageItemCallback = this.clickListener;
        Objects.requireNonNull(imageItemCallback);
        return new SelectedItemHolder(binding, imageItemCallback);
    }

    public static final class SelectedItemHolder extends RecyclerView.ViewHolder {
        public final SelectedItemBinding binding;

        public SelectedItemHolder(SelectedItemBinding binding, ImageItemCallback listener) {
            super(binding.getRoot());
            this.binding = binding;
            // An image click goes to onImageOpen. A cancel click goes to onImageToggle, wrapped in
            // ClickHandler.
            binding.image.setOnClickListener(new ShareClickListener(this, listener));
            View cancelImage = binding.cancelImage;

            // Reports the holder's position to the listener when the cancel image is clicked
            final class CancelClickLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
                @Override
                public Object invoke(Object view) {
                    // Read at click time, not at bind time, so it follows any moves made since the
                    // row was bound.
                    int position = SelectedItemHolder.this.getAdapterPosition();
                    listener.onImageToggle(position);
                    // Function1 needs a return value, so the Kotlin Unit singleton stands for
                    // none.
                    return kotlin.Unit.INSTANCE;
                }

                CancelClickLambda() {
                    // 1 is the lambda's arity, matching its single view argument.
                    super(1);
                }
            }
            CancelClickLambda onCancelClick = new CancelClickLambda();
            // The lambda reaches the view only through ClickHandler and ClickHandlerListener, not
            // as a direct OnClickListener.
            cancelImage.setOnClickListener(new ClickHandlerListener(new ClickHandler(onCancelClick)));
        }
    }
}
