/*
 * Holds typed references to the image, the container and the checkbox of a checkable item layout.
 * Each one comes in through the constructor and is stored unchanged in a final field that callers
 * read directly.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.checkbox.MaterialCheckBox;

public abstract class CheckableItemBinding extends ViewDataBinding {
  public final ImageView image;

  public final ConstraintLayout container;

  public final MaterialCheckBox checkBox;

  public CheckableItemBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ImageView image, final ConstraintLayout container,
      final MaterialCheckBox checkBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.container = container;
    this.checkBox = checkBox;
  }
}
