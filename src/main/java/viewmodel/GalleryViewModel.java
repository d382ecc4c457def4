/*
 * Holds one live flag that stays empty until GalleryCallback posts true.
 */
package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Tells the picker when GalleryRepository holds the loaded images.
 */
public class GalleryViewModel extends ViewModel {
    public final MutableLiveData<Boolean> loaded = new MutableLiveData<>();
}
