/*
 * Handles taps on images in ImagesLoaderActivity's selection strip. Opening an image shows the
 * path of the selected entry. Toggling removes the entry at that position from the selection. It
 * flips the selected flag of the same image in the loader adapter's list and refreshes both
 * adapters. It removes the entry from the two parallel lists selectedImages and selectedPaths. It
 * then decrements selectedCount and updates the counter text. Every step reads the activity's
 * fields directly, so the loader adapter, the selected adapter and binding must all be set before
 * a toggle.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;

import app.databinding.SelectedImagesBinding;
import app.media.model.ImageItem;
import gallery.LoaderAdapter;
import gallery.SelectedAdapter;
import listeners.ImageItemCallback;

public final class ImageItemListener implements ImageItemCallback {

	public final ImagesLoaderActivity activity;

	public ImageItemListener(ImagesLoaderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageOpen(int position) {

		// Here position indexes selectedImages, not the loader adapter's list.
		activity.showMessage(activity.selectedImages.get(position).path);
	}

	@Override
	public void onImageToggle(int position) {

		final ImagesLoaderActivity _this = this.activity;
		final LoaderAdapter imagesAdapter1 = _this.mAdapterImages;
		if (imagesAdapter1 != null) {
			// Each selected entry's index is its position in the loader adapter's current list. It
			// must be read before the entry is removed further down.
			ImageItem imageItem = imagesAdapter1.getCurrentList().get(_this.selectedImages.get(position).index);
			final LoaderAdapter imagesAdapter2 = _this.mAdapterImages;
			if (imagesAdapter2 == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapterImages");
				throw null;
			}
			// The flag is read from the very item it is written to, so this simply inverts it. For
			// example, a selected image becomes unselected in the grid.
			imageItem.selected = !imagesAdapter2.getCurrentList().get(_this.selectedImages.get(position).index).selected;
			LoaderAdapter imagesAdapter3 = _this.mAdapterImages;
			if (imagesAdapter3 == null) {
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapterImages");
				throw null;
			}
			imagesAdapter3.notifyItemChanged(_this.selectedImages.get(position).index);
			// selectedImages and selectedPaths are removed at the same position, so the two must
			// stay aligned one-to-one.
			_this.selectedImages.remove(position);
			_this.selectedPaths.remove(position);
			SelectedAdapter selectedAdapter = _this.mAdapterSelected;
			if (selectedAdapter != null) {
				selectedAdapter.notifyItemRemoved(position);
				// The decrement happens before the test. With a count of 3 the counter becomes 2
				// and shows "2/" followed by maxCount. With a count of 1 it becomes 0 and the
				// counter is hidden.
				if (--_this.selectedCount > 0) {
					SelectedImagesBinding selectedImagesBinding1 =
							_this.binding;
					if (selectedImagesBinding1 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					selectedImagesBinding1.counterText.setVisibility(View.VISIBLE);
					SelectedImagesBinding selectedImagesBinding2 =
							_this.binding;
					if (selectedImagesBinding2 == null) {
						kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
						throw null;
					}
					TextView textView = selectedImagesBinding2.counterText;
					StringBuilder sb = new StringBuilder();
					sb.append(_this.selectedCount);
					sb.append('/');
					sb.append(_this.maxCount);
					textView.setText(sb.toString());
					return;
				}
				SelectedImagesBinding selectedImagesBinding3 = _this.binding;
				if (selectedImagesBinding3 != null) {
					selectedImagesBinding3.counterText.setVisibility(View.GONE);
					return;
				}
				kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
				throw null;
			}
			kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapterSelected");
			throw null;
		}
		kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mAdapterImages");
		throw null;
	}
}
