/*
 * Base binding for the toolbar layout, exposing the Toolbar view and the layout's root. layoutRoot
 * is taken straight from the constructor's root argument rather than from a mapped slot.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  public final Toolbar toolbar;

  public final View layoutRoot;

  public ToolbarBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    this.layoutRoot = _root;
  }
}
