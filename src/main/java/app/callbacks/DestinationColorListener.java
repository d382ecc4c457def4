/*
 * Recolors MainActivity's app bar each time the navigation destination changes. The five feature
 * destinations get colorPrimary, home gets transparent, and any other destination leaves the
 * current color alone. Each case reads activity.binding at the moment of the change and throws if
 * it is still unset. The listener must therefore be registered only once the binding exists.
 * Otherwise the first destination change, which may fire right after registration, fails.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.databinding.MainDrawerBinding;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;

public final class DestinationColorListener implements NavController.OnDestinationChangedListener {

	public final MainActivity activity;

    public DestinationColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
	public final void onDestinationChanged(NavController nc, NavDestination destination, Bundle args) {

		final MainActivity activity = this.activity;

		// Throws if the navigation controller hands over a null destination.
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");

		// These case labels only compile if the R.id values are constants in this module.
		switch (destination.getId()) {
			// This case and the next four are identical. A new feature screen that should get the
			// primary color needs its own copy of the case.
			case R.id.navigation_feature_thumbnail: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.colorPrimary));
					return;
				}
				// Reached only when binding is null. The exception names the property, and the
				// throw null that follows never runs.
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_thumbnail_maker: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_channel_art_maker: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_cover_maker: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_my_thumbnail: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
                    binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			// Home is the only destination that clears the bar's color, so whatever lies behind
			// the app bar shows through there.
			case R.id.navigation_home: {
				final MainDrawerBinding binding3 =
						activity.binding;
				if (binding3 != null) {
                    binding3.contentMain.appBar.layoutRoot.setBackgroundColor(
							ContextCompat.getColor(activity, R.color.transparent));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			// An unmatched destination keeps the color set by the last matched one. For example,
			// moving from a feature screen to an unmatched one keeps colorPrimary.
			default:
				break;
		}
	}
}
