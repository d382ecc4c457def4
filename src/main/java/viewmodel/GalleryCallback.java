/*
 * Kotlin Function0 adapter that marks the gallery as loaded; postValue can be called from any
 * thread and delivers on the main thread.
 */
package viewmodel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Called by the gallery load when it is done: marks the images as loaded.
 */
public class GalleryCallback implements Function0<Unit> {
    public final GalleryViewModel viewModel;

    public GalleryCallback(GalleryViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.loaded.postValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
