package gallery;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.r_2;
import androidx.recyclerview.widget.w_2;

import clicks.ClickHandler;
import clicks.ClickHandlerListener;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import databinding.SelectedItemBinding;

import java.util.Objects;

import listeners.ImageItemCallback;
import models.ImageItem;

public final class SelectedAdapter extends w_2 {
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
    public ImageItemCallback clickListener;

    public SelectedAdapter() {
        super(DIFF_CALLBACK);
    }

    @Override
    public void f(RecyclerView.a0_2 holder, int position) {
        SelectedItemHolder itemHolder = (SelectedItemHolder) holder;
        // The cast is needed because this adapter extends w_2 without type arguments.
        ImageItem currentItem = (ImageItem) c.f.get(position);
        u3.a_2 requestOptions = (com.bumptech.glide.h_2) com.bumptech.glide.b_2.d(itemHolder.binding.c.getContext())
                .l(currentItem.uri).h(R.drawable.bg_glide);
        // Throws NullPointerException right away if the request chain returned null.
        Objects.requireNonNull(requestOptions);
        com.bumptech.glide.h_2 request = (com.bumptech.glide.h_2) requestOptions.p(l3.l_2.c, new l3.h_2());
        com.bumptech.glide.j_2 transitionOptions = new n3.c_2();
        transitionOptions.r = new w3.a_2(300, false);
        request.B(transitionOptions).x(itemHolder.binding.image);
    }

    @Override
    public RecyclerView.a0_2 g(ViewGroup parent, int viewType) {
        ViewDataBinding inflated = androidx.databinding.d_2.c(LayoutInflater.from(parent.getContext()),
                R.layout.item_gallery_selected, parent, false);
        SelectedItemBinding binding = (SelectedItemBinding) inflated;
        // clickListener must be assigned before holders are created. Holders keep this captured
        // listener, so a later reassignment does not reach them.
        ImageItemCallback imageItemCallback = this.clickListener;
        kotlin.jvm.internal.Intrinsics.checkNotNull(imageItemCallback);
        return new SelectedItemHolder(binding, imageItemCallback);
    }

    public static final class SelectedItemHolder extends RecyclerView.a0_2 {
        public final SelectedItemBinding binding;

        public SelectedItemHolder(SelectedItemBinding binding, ImageItemCallback listener) {
            super(binding.c);
            this.binding = binding;
            // An image click goes to onImageClick. A cancel click goes to onCancel, wrapped in
            // ClickHandler.
            binding.image.setOnClickListener(new ShareClickListener(this, listener));
            View cancelImage = binding.cancelImage;

            // Reports the holder's position to the listener when the cancel image is clicked
            final class CancelClickLambda extends ya.c_2 implements xa.l_2 {
                @Override
                public Object g(Object view) {
                    // Read when the click happens rather than stored at construction. Each click
                    // therefore uses the holder's value at that moment.
                    int position = SelectedItemHolder.this.e();
                    listener.onCancel(position);
                    return pa.e_2.a;
                }

                CancelClickLambda() {
                    super(1);
                }
            }
            CancelClickLambda onCancelClick = new CancelClickLambda();
            cancelImage.setOnClickListener(new ClickHandlerListener(new ClickHandler(onCancelClick)));
        }
    }
}
