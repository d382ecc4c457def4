/*
 * Abstract data binding for a layout with no bound views; its constructor only hands the
 * component, root and local field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Exposes no views of its own; only the root is available, through ViewDataBinding.
 */
public abstract class LoadingAdBinding extends ViewDataBinding {
  public LoadingAdBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
