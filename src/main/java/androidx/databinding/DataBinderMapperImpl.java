/*
 * getDataBinder picks a binding class by layout id, getLayoutId turns a root view's tag back into
 * a layout id, and convertBrIdToString names binding variable ids. LAYOUTS and NAMES are read
 * together by index, so the two arrays stay the same length and in the same order.
 */
package androidx.databinding;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.CheckableItemBindingImpl;
import app.databinding.ContentMainBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.ImagesBindingImpl;
import app.databinding.ItemLayoutBindingImpl;
import app.databinding.LoadingAdBindingImpl;
import app.databinding.MainDrawerBindingImpl;
import app.databinding.SelectedImagesBindingImpl;
import app.databinding.ShapeLayoutBindingImpl;
import app.databinding.ToolbarContainerBindingImpl;
import app.databinding.ViewLayoutBindingImpl;
import databinding.SelectedItemBinding;

/**
 * Maps each data-binding layout to its binding class (the data-binding compiler writes this class
 * in a Gradle build; DataBindingUtil loads it by this name).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Entry i must be the layout named by NAMES[i]; getLayoutId returns LAYOUTS[i] for a match on
     * NAMES[i].
     */
    private static final int[] LAYOUTS = {R.layout.activity_main, R.layout.content_main, R.layout.toolbar_layout,
            R.layout.fragment_home, R.layout.loading_ad, R.layout.fragment_my_thumbnail,
            R.layout.activity_images_loader, R.layout.item_gallery_loader, R.layout.item_gallery_selected,
            R.layout.fragment_channel_art_maker, R.layout.fragment_cover_maker,
            R.layout.fragment_feature_thumbnail, R.layout.fragment_thumbnail_maker};
    private static final String[] NAMES = {"activity_main", "content_main", "toolbar_layout", "fragment_home",
            "loading_ad", "fragment_my_thumbnail", "activity_images_loader", "item_gallery_loader",
            "item_gallery_selected", "fragment_channel_art_maker", "fragment_cover_maker",
            "fragment_feature_thumbnail", "fragment_thumbnail_maker"};

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // One comparison per layout id; an id not listed falls through to null, and the caller
        // then gets no binding.
        if (layoutId == R.layout.activity_main) return new MainDrawerBindingImpl(component, view);
        if (layoutId == R.layout.content_main) return new ContentMainBindingImpl(component, view);
        if (layoutId == R.layout.toolbar_layout) return new ToolbarContainerBindingImpl(component, view);
        if (layoutId == R.layout.fragment_home) return new HomeBindingImpl(component, view);
        // Both of these layout ids yield a LoadingAdBindingImpl.
        if (layoutId == R.layout.loading_ad || layoutId == R.layout.fragment_channel_art_maker) {
            return new LoadingAdBindingImpl(component, view);
        }
        if (layoutId == R.layout.fragment_my_thumbnail) return new ImagesBindingImpl(component, view);
        if (layoutId == R.layout.activity_images_loader) return new SelectedImagesBindingImpl(component, view);
        if (layoutId == R.layout.item_gallery_loader) return new CheckableItemBindingImpl(component, view);
        if (layoutId == R.layout.item_gallery_selected) return new SelectedItemBinding(component, view);
        if (layoutId == R.layout.fragment_cover_maker) return new ViewLayoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_feature_thumbnail) return new ItemLayoutBindingImpl(component, view);
        if (layoutId == R.layout.fragment_thumbnail_maker) return new ShapeLayoutBindingImpl(component, view);
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /** The layout id for a root tag "layout/name_0", or 0. */
    @Override
    public int getLayoutId(String tag) {
        // A linear scan: the tag "layout/loading_ad_0" matches NAMES[4] and returns LAYOUTS[4],
        // the loading_ad layout. A null or unknown tag never matches, so the result is 0.
        for (int i = 0; i < NAMES.length; i++) {
            if (("layout/" + NAMES[i] + "_0").equals(tag)) {
                return LAYOUTS[i];
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        // Only id 0, the data-binding _all id, has a name; every other id gives null.
        return id == 0 ? "_all" : null;
    }
}
