/*
 * Click listener whose action depends on its constructor. Id 0 stores the "true" key as false,
 * opens MainActivity and finishes the splash task, the same as ActionClickListener's id 1. Id 1
 * lowers TemplateActivity's count by one and re-applies the filter. Id 2, reached through the
 * default branch, dismisses a dialog. The ids are numbered differently here than in
 * ActionClickListener.
 */
package app.callbacks;

import android.app.Dialog;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.MainActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.SplashActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.TemplateActivity;
import prefs.PrefManager;

// Replaces anonymous OnClickListener objects with 3 different actions.
public final class SecondaryClickListener implements View.OnClickListener {

	final public int actionId;
	final public Object target;

	/**
	 * A Dialog gets id 2, which the switch handles in its default branch.
	 */
	public SecondaryClickListener(Dialog target) {
		this.actionId = 2;
		this.target = target;
	}

	public SecondaryClickListener(SplashActivity target) {
		this.actionId = 0;
		this.target = target;
	}

	public SecondaryClickListener(TemplateActivity target) {
		this.actionId = 1;
		this.target = target;
	}

	@Override
	public final void  onClick(View it) {

		switch (actionId) {
			case 0: {
				SplashActivity this_1 = (SplashActivity) target;
				PrefManager prefManager =
						this_1.adConfig;
				if (prefManager != null) {
					android.content.SharedPreferences.Editor editor = prefManager.editor;
					editor.putBoolean("true", false);
					editor.commit();
					this_1.startActivity(new android.content.Intent(this_1, MainActivity.class));
					this_1.finishAffinity();
					return;
				}

				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("prefManager");
				throw null;
			}
			case 1:
				TemplateActivity this_2 = (TemplateActivity) this.target;

				// The count never drops below 1. For example, 2 becomes 1 and is applied, while 1
				// stays 1 with no re-filter.
				if (this_2.initialCount > 1) {
					this_2.initialCount--;
					this_2.applyImageCountFilter(this_2.initialCount);
				}
				break;
			default:
				Dialog dialog = (Dialog) this.target;
				dialog.dismiss();
		}

	}
}
