/*
 * Handles two cover-maker buttons with one click listener, and the mode given at construction
 * picks the action. Mode 0 closes the screen. Any other mode clears the picked image and swaps the
 * cancel button back to the pick button.
 */
package app.callbacks;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity;

import app.databinding.CoverMakerBinding;

public final class CoverMakerCloseListener implements View.OnClickListener {

    public final int mode;
    public final CoverMakerActivity activity;

    public CoverMakerCloseListener(CoverMakerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                activity.finish();
                break;

            default: // Clear the picked image
                CoverMakerActivity activity = this.activity;
                CoverMakerBinding binding = activity.binding;
                binding.coverImageView.setImageDrawable(null);
                // The cancel button hides and the pick button shows.
                binding.btnCancelImage.setVisibility(View.GONE);
                binding.btnCamera.setVisibility(View.VISIBLE);
                // Resetting the flag makes the next-step tap in CoverMakerPickListener show its
                // toast instead of opening the frame editor.
                activity.imagePicked = false;
                break;
        }
    }
}
