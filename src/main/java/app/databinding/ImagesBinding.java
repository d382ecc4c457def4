/*
 * Base binding for the saved-images screen. The constructor receives every mapped view of the
 * layout, including the action buttons, the containers, the guideline and the image views, but
 * keeps only the five exposed fields. The button containers, guideline and image views are not
 * retained.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;

/**
 * Exposes the two ad placeholders, the ads container, loadingLayout and the savedThumbnails
 * RecyclerView.
 */
public abstract class ImagesBinding extends ViewDataBinding {
  public final FrameLayout admobNativePlaceHolder;

  public final LinearLayout adsContainerLayout;

  public final NativeAdLayout fbNativePlaceHolder;

  public final FrameLayout loadingLayout;

  public final RecyclerView savedThumbnails;

  /**
   * Views must arrive in this parameter order, which the subclass matches when it casts its mapped
   * slots.
   */
  public ImagesBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final FrameLayout adMobPlaceholder,
      final LinearLayout adsContainer, final ConstraintLayout btnDeleteImage,
      final ConstraintLayout btnEditImage, final ConstraintLayout btnShareImage,
      final ConstraintLayout clBottom, final ConstraintLayout clButtonsContainer,
      final ConstraintLayout clImageContainer, final ConstraintLayout clOperationContainer,
      final ConstraintLayout clTop, final NativeAdLayout fbNativePlaceholder,
      final Guideline guideLine, final ImageView img1, final ImageView img2, final ImageView img3,
      final ImageView ivOpenThumbnail, final FrameLayout bottomFrame,
      final RecyclerView savedThumbnails) {
    super(_bindingComponent, _root, _localFieldCount);
    this.admobNativePlaceHolder = adMobPlaceholder;
    this.adsContainerLayout = adsContainer;
    this.fbNativePlaceHolder = fbNativePlaceholder;
    // The bottomFrame argument is stored as loadingLayout, so code looking for that frame uses
    // this field.
    this.loadingLayout = bottomFrame;
    this.savedThumbnails = savedThumbnails;
  }
}
