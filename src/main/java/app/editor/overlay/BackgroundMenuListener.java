/*
 * Handles picks from the background item menu. It closes the menu popup first, then acts on the
 * option: option 3 clears the targeted PhotoItemHolder, and option 2 hands that holder to the
 * FrameDetailActivity listener and opens its background dialog. Any other option value only closes
 * the popup.
 */
package app.editor.overlay;

import android.app.Dialog;
import android.view.View;

import dialog.ListDialog;
import dialog.ListItem;
import photo.PhotoItemHolder;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public class BackgroundMenuListener implements ListDialog.OnItemActionListener {
    public final OverlayController owner;

    public BackgroundMenuListener(OverlayController overlayController) {
        owner = overlayController;
    }
    @Override
    public void onOptionSelected(ListDialog dialog, int position, int option) {
        ListItem listItem = owner.backgroundMenu.items.get(position);
        // Dismissed before the option is checked, so the popup closes even for options that do
        // nothing.
        owner.backgroundMenu.popup.dismiss();
        if (option == 3) {
            ((PhotoItemHolder) owner.backgroundMenu.target).clear();
        } else if (option == 2) {
            OverlayController.Listener listener = owner.listener;
            if (listener != null) {
                PhotoItemHolder photo = (PhotoItemHolder) owner.backgroundMenu.target;
                FrameDetailActivity activity = (FrameDetailActivity) listener;
                // Stored before the dialog opens; with a null listener nothing is stored and no
                // dialog appears.
                activity.selectedPhotoHolder = photo;
                Dialog backgroundDialog = activity.backgroundDialog;
                if (backgroundDialog != null) {
                    // Background targets show alterBackgroundView, which the
                    // photo menu hides.
                    backgroundDialog.findViewById(R.id.alterBackgroundView).setVisibility(View.VISIBLE);
                }
                activity.showBackgroundDialog();
            }
        }
    }
}
