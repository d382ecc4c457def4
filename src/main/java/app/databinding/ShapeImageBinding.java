/*
 * Base binding for the shape image layout. It keeps the root ConstraintLayout as rootLayout, while
 * the ShapeableImageView passed as ivImage is accepted but not stored in any field.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

public abstract class ShapeImageBinding extends ViewDataBinding {
  public final ConstraintLayout rootLayout;

  public ShapeImageBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ConstraintLayout rootLayout,
      final ShapeableImageView ivImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
