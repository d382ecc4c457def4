/*
 * One click listener serves four screens, and the constructor that builds it decides what a click
 * does. Each constructor stores a fixed actionId together with its target. onClick switches on
 * actionId and casts target back to the matching type. Action 0 closes MainActivity's start-edge
 * drawer. Action 1 writes a preference and then moves from the splash screen to MainActivity.
 * Action 2 raises TemplateActivity's count and re-filters. Action 3 relaunches MainActivity from a
 * fragment.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.databinding.MainDrawerBinding;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.MyThumbnailKotFragment;
import prefs.PrefManager;

// Replaces anonymous OnClickListener objects with 4 different actions.
public final class ActionClickListener implements View.OnClickListener {

	/**
	 * Set only by the constructors, so the cast in onClick always matches the type that was passed
	 * in with this id.
	 */
	public final int actionId;
	public final Object target;

	public ActionClickListener(MainActivity target) {
		this.actionId = 0;
		this.target = target;
	}
	public ActionClickListener(SplashActivity target) {
		this.actionId = 1;
		this.target = target;
	}
	public ActionClickListener(TemplateActivity target) {
		this.actionId = 2;
		this.target = target;
	}
	public ActionClickListener(MyThumbnailKotFragment target) {
		this.actionId = 3;
		this.target = target;
	}

	@Override
	public final void  onClick(View it) {
		switch(actionId) {
			case 0: {
				MainActivity this_ = (MainActivity) target;
				boolean z = false;

				MainDrawerBinding binding1 = this_.binding;
				if (binding1 == null) {
					// An unset binding ends the click with an exception; the click is not skipped.
					kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
					throw null;
				}
				DrawerLayout drawer = binding1.drawerLayout;
				// The drawer closes only when it is open at the start edge. Otherwise the click does
				// nothing.
				if (drawer.isDrawerOpen(GravityCompat.START)) {
					z = true;
				}
				if (z) {
					MainDrawerBinding binding2 = this_.binding;
					if (binding2 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					binding2.drawerLayout.closeDrawer(GravityCompat.START);
				}
				return;
			}
			case 1: {
				SplashActivity this_1 = (SplashActivity) target;
				PrefManager prefManager =
						this_1.adConfig;
				if (prefManager != null) {
					android.content.SharedPreferences.Editor editor = prefManager.editor;
					// The key "true" is stored as false, and commit() writes it synchronously
					// before the next activity starts.
					editor.putBoolean("true", false);
					editor.commit();
					this_1.startActivity(new android.content.Intent(this_1, MainActivity.class));
					// finishAffinity closes this activity and those below it in the task that
					// share its affinity, so Back does not return to the splash screen.
					this_1.finishAffinity();
					return;
				}

				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefManager");
				throw null;
			}
			case 2: {
				TemplateActivity this_2 = (TemplateActivity) target;
				// The count is capped at 10. For example, 9 becomes 10 and is applied, while 10
				// stays 10 and nothing is re-applied.
				if (this_2.initialCount < 10) {
					this_2.initialCount++;
					this_2.applyImageCountFilter(this_2.initialCount);
				}
				return;
			}
			// Reached by actionId 3, the only value left once the other three constructors are
			// accounted for.
			default: {
				final MyThumbnailKotFragment fragment = (MyThumbnailKotFragment) target;

				fragment.requireContext().startActivity(new Intent(fragment.requireContext(), MainActivity.class));
				// requireContext and requireActivity throw if the fragment is not attached.
				fragment.requireActivity().finishAffinity();
			}
		}
	}
}
