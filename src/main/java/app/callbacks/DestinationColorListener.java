package app.callbacks;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.j_2;

import app.databinding.MainDrawerBinding;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;

/**
 * Recolors the app bar each time navigation reaches a destination.
 */
public final class DestinationColorListener implements NavController.b_2 {

	public final MainActivity activity;

    public DestinationColorListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.navigation.NavController.b_2
	public final void a(NavController nc, j_2 destination, Bundle args) {

		final MainActivity activity = this.activity;
		final int i = MainActivity.defaultValue;

		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "this$0");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(destination, "destination");

		// The five maker and thumbnail screens share colorPrimary, and only home sets transparent.
		// When binding is null, the error call runs and throw null ends the callback.
		switch (destination.t) {
			case R.id.navigation_feature_thumbnail: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							c0.b_2.b(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_thumbnail_maker: {
				MainDrawerBinding binding1 =
						activity.binding;
				if (binding1 != null) {
					binding1.contentMain.appBar.layoutRoot.setBackgroundColor(
							c0.b_2.b(activity, R.color.colorPrimary));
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
							c0.b_2.b(activity, R.color.colorPrimary));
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
							c0.b_2.b(activity, R.color.colorPrimary));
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
							c0.b_2.b(activity, R.color.colorPrimary));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			case R.id.navigation_home: {
				final MainDrawerBinding binding3 =
						activity.binding;
				if (binding3 != null) {
                    binding3.contentMain.appBar.layoutRoot.setBackgroundColor(
							c0.b_2.b(activity, R.color.transparent));
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			// Any other destination keeps the color the bar already has.
			default:
				break;
		}
	}
}
