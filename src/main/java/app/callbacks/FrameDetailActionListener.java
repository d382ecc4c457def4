/*
 * Dispatches three frame-editor actions by the mode set at construction. Each first clears
 * paletteShown and hides the palette, so the flag and layout stay in step. Mode 0 saves, mode 1
 * only shows a toast, and any other mode picks a background color.
 */
package app.callbacks;

import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public final class FrameDetailActionListener implements View.OnClickListener {

    public final FrameDetailActivity frame;
    public final int mode;

    public FrameDetailActionListener(FrameDetailActivity frame, int mode) {
        this.mode = mode;
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                FrameDetailActivity f = frame;
                f.paletteShown = false;
                f.paletteLayout.setVisibility(View.GONE);
                f.save();
                break;

            case 1:
                frame.paletteShown = false;
                frame.paletteLayout.setVisibility(View.GONE);
                Toast.makeText(frame, "Text designs", Toast.LENGTH_SHORT).show();
                break;

            default:
                // Ask before a color replaces the background image
                FrameDetailActivity f2 = frame;
                f2.paletteShown = false;
                f2.paletteLayout.setVisibility(View.GONE);
                // With a background image present, the color picker waits behind a dialog; without
                // one it opens straight away.
                if (f2.hasBackgroundImage) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(f2);
                    alert.setTitle("Alert");
                    alert.setMessage("If you want to apply color your background image will be replace with color");
                    // Ok goes on to pickBackgroundColor through FrameDetailOkListener after the
                    // user confirms.
                    alert.setPositiveButton("Ok", new FrameDetailOkListener(f2));
                    alert.setNegativeButton("Cancel", new FrameDetailCancelListener(f2));
                    alert.create().show();
                } else {
                    f2.pickBackgroundColor();
                }
                break;
        }
    }
}
