/*
 * Base binding for the main content layout. It exposes the included toolbar's binding as appBar,
 * which is assigned once from the constructor's toolbar argument.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ContentMainBinding extends ViewDataBinding {
  public final ToolbarBinding appBar;

  public ContentMainBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final ToolbarBinding toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = toolbar;
  }
}
