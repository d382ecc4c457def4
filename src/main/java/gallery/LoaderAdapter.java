package gallery;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r_2;
import androidx.recyclerview.widget.w_2;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.CheckableItemBinding;

import java.util.Objects;

import listeners.PositionCallback;
import models.ImageItem;

public final class LoaderAdapter extends w_2<ImageItem, RecyclerView.a0_2> {
    /**
     * The first check compares only the items' uris. The second compares the whole ImageItem
     * objects.
     */
    public static final r_2.d_2 DIFF_CALLBACK = new r_2.d_2() {
        @Override
        public boolean a(Object oldObject, Object newObject) {
            ImageItem oldItem = (ImageItem) oldObject;
            ImageItem newItem = (ImageItem) newObject;
            return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.uri, newItem.uri);
        }

        @Override
        public boolean b(Object oldObject, Object newObject) {
            return kotlin.jvm.internal.Intrinsics.areEqual((ImageItem) oldObject, (ImageItem) newObject);
        }
    };
    public PositionCallback clickListener;

    public LoaderAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void f(RecyclerView.a0_2 holder, int position) {
        ImageItem currentItem = c.f.get(position);
        LoaderItemHolder loaderItemHolder = (LoaderItemHolder) holder;
        u3.a_2 requestOptions = (com.bumptech.glide.h_2) com.bumptech.glide.b_2.d(loaderItemHolder.binding.c.getContext())
                .l(currentItem.uri).h(R.drawable.bg_glide);
        // Throws NullPointerException right away if the request chain returned null.
        Objects.requireNonNull(requestOptions);
        com.bumptech.glide.h_2 request = (com.bumptech.glide.h_2) requestOptions.p(l3.l_2.c, new l3.h_2());
        com.bumptech.glide.j_2 transitionOptions = new n3.c_2();
        transitionOptions.r = new w3.a_2(300, false);
        request.B(transitionOptions).x(loaderItemHolder.binding.image);
        // Set on every bind because a recycled holder still shows the previous item's checkbox
        // state.
        loaderItemHolder.binding.checkBox.setChecked(currentItem.checked);
    }

    @Override
    public RecyclerView.a0_2 g(ViewGroup parent, int viewType) {
        ViewDataBinding inflated = androidx.databinding.d_2.c(LayoutInflater.from(parent.getContext()),
                R.layout.item_gallery_loader, parent, false);
        CheckableItemBinding binding = (CheckableItemBinding) inflated;
        // clickListener must be assigned before holders are created. Each holder keeps the
        // listener captured here, so a later reassignment does not reach existing holders.
        PositionCallback positionCallback = this.clickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNull(positionCallback);
        return new LoaderItemHolder(binding, positionCallback);
    }

    public static final class LoaderItemHolder extends RecyclerView.a0_2 {
        public final CheckableItemBinding binding;

        public LoaderItemHolder(CheckableItemBinding binding, PositionCallback listener) {
            super(binding.c);
            this.binding = binding;
            // Only clicks on the container are handled. Each click reports holder.e() to the
            // listener.
            binding.container.setOnClickListener(new ThumbnailClickListener(this, listener));
        }
    }
}
