/*
 * Base binding for the home screen layout, keeping final references to the five feature cards, the
 * ads container, both native ad placeholders and two frames. The constructor accepts every mapped
 * view of the layout, including the two ConstraintLayout sections, the image views and the text
 * views, but stores only ten of them. The rest are not kept after super() returns.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.facebook.ads.NativeAdLayout;
import com.google.android.material.card.MaterialCardView;

public abstract class HomeBinding extends ViewDataBinding {
  public final FrameLayout admobNativePlaceHolder;

  public final LinearLayout adsContainerLayout;

  public final MaterialCardView btnChannelArtMaker;

  public final MaterialCardView btnCoverMaker;

  public final MaterialCardView btnFeatureThumbnail;

  public final MaterialCardView btnMyThumbnail;

  public final MaterialCardView btnThumbnailMaker;

  public final NativeAdLayout fbNativePlaceHolder;

  public final FrameLayout loadingLayout;

  public final FrameLayout bottomFrame;

  /**
   * Callers must pass the views in this parameter order; the subclass supplies them by casting
   * slots of its mapped array.
   */
  public HomeBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final FrameLayout adMobPlaceholder,
      final LinearLayout adsContainer, final MaterialCardView btnChannelArtMaker,
      final MaterialCardView btnCoverMaker, final MaterialCardView btnFeatureThumbnail,
      final MaterialCardView btnMyThumbnail, final MaterialCardView btnThumbnailMaker,
      final ConstraintLayout clBottom, final ConstraintLayout clTop,
      final NativeAdLayout fbNativePlaceholder, final ImageView ivChannelArtMaker,
      final ImageView ivCoverMaker, final ImageView ivFeatureThumbnail,
      final ImageView ivMyThumbnail, final ImageView ivThumbnailMaker, final FrameLayout topFrame,
      final FrameLayout bottomFrame, final TextView tvChannelArtMaker, final TextView tvCoverMaker,
      final TextView tvFeatureThumbnail, final TextView tvMyThumbnail,
      final TextView tvThumbnailText, final TextView tvThumbnailTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.admobNativePlaceHolder = adMobPlaceholder;
    this.adsContainerLayout = adsContainer;
    this.btnChannelArtMaker = btnChannelArtMaker;
    this.btnCoverMaker = btnCoverMaker;
    this.btnFeatureThumbnail = btnFeatureThumbnail;
    this.btnMyThumbnail = btnMyThumbnail;
    this.btnThumbnailMaker = btnThumbnailMaker;
    this.fbNativePlaceHolder = fbNativePlaceholder;
    // loadingLayout is filled from the topFrame argument, while bottomFrame comes from the
    // argument of the same name, so field names and parameter names do not line up one to one.
    this.loadingLayout = topFrame;
    this.bottomFrame = bottomFrame;
  }
}
