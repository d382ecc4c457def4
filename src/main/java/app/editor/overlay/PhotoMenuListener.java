/*
 * Handles picks from the photo menu, whose target is a PhotoEditorView. After closing the popup,
 * option 3 empties the photo, option 1 opens the image editor activity on the photo's file, and
 * option 2 opens the activity's background dialog. Options 1 and 2 do nothing when no listener is
 * set, and they need that listener to be a FrameDetailActivity.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import dialog.ListDialog;
import dialog.ListItem;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.landavo.photoeditor.activity.ImageProcessingActivity;

import java.io.File;

public class PhotoMenuListener implements ListDialog.OnItemActionListener{
    public final OverlayController owner;

    public PhotoMenuListener(OverlayController overlayController) {
        owner = overlayController;
    }
    @Override
    public void onOptionSelected(ListDialog dialog, int position, int option) {
        ListItem listItem = owner.photoMenu.items.get(position);
        owner.photoMenu.popup.dismiss();
        if (option == 3) {
            PhotoEditorView photoEditorView = (PhotoEditorView) owner.photoMenu.target;
            // Clearing the path and then reloading drops the image; invalidate asks the view to
            // redraw without it.
            photoEditorView.photoItem.imagePath = null;
            photoEditorView.reloadImage();
            photoEditorView.invalidate();
        } else if (option == 1) {
            OverlayController.Listener listener = owner.listener;
            if (listener != null) {
                PhotoEditorView photo = (PhotoEditorView) owner.photoMenu.target;
                // Assumes the listener is a FrameDetailActivity; any other listener type throws
                // ClassCastException.
                FrameDetailActivity activity = (FrameDetailActivity) listener;
                // Assigned before the check, so the view stays selected even when the editor is
                // not launched.
                activity.selectedPhotoView = photo;
                // The editor opens only when an image is loaded and its path is non-null and
                // non-empty.
                if (activity.selectedPhotoView.getImage() != null && activity.selectedPhotoView.getPhotoItem().imagePath != null && activity.selectedPhotoView.getPhotoItem().imagePath.length() > 0) {
                    Uri fromFile = Uri.fromFile(new File(activity.selectedPhotoView.getPhotoItem().imagePath));
                    Intent intent = new Intent(activity, ImageProcessingActivity.class);
                    intent.putExtra("imageUri", fromFile);
                    // The result comes back to the activity's onActivityResult with request code
                    // 9940.
                    activity.startActivityForResult(intent, 9940);
                }
            }
        } else if (option == 2) {
            OverlayController.Listener listener = owner.listener;
            if (listener != null) {
                PhotoEditorView photo = (PhotoEditorView) owner.photoMenu.target;
                FrameDetailActivity activity = (FrameDetailActivity) listener;
                // Selected on the activity before the background dialog is shown.
                activity.selectedPhotoView = photo;
                Dialog backgroundDialog = activity.backgroundDialog;
                if (backgroundDialog != null) {
                    // Photo targets hide alterBackgroundView.
                    backgroundDialog.findViewById(R.id.alterBackgroundView).setVisibility(View.GONE);
                }
                activity.showBackgroundDialog();
            }
        }
    }
}
