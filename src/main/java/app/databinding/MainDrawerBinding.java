/*
 * Base binding for the drawer screen, holding the DrawerLayout, the navigation view and the
 * binding of the included main content layout, all assigned once from constructor arguments.
 * contentMain gives access to the nested toolbar binding through its appBar field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

public abstract class MainDrawerBinding extends ViewDataBinding {
  public final DrawerLayout drawerLayout;

  public final ContentMainBinding contentMain;

  public final NavigationView navView;

  public MainDrawerBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final DrawerLayout drawerLayout,
      final ContentMainBinding contentMain, final NavigationView navView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.contentMain = contentMain;
    this.navView = navView;
  }
}
