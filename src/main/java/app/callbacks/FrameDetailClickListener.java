/*
 * Routes three frame-editor taps by the mode set at construction: 0 opens the text item screen, 1
 * opens the sticker-and-background screen for a background, and any other value toggles the color
 * palette. Both launching branches close the palette first. They start their screens for a result
 * under distinct request codes, 10000 and 9950, so the returning results can be told apart.
 */
package app.callbacks;

import android.content.Intent;
import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.AddTextItemActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

public final class FrameDetailClickListener implements View.OnClickListener {

    public final FrameDetailActivity frame;
    public final int mode;

    public FrameDetailClickListener(FrameDetailActivity frame, int mode) {
        this.mode = mode;
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Add a text item
                FrameDetailActivity f = frame;
                // Hides the palette before leaving for the text screen.
                f.paletteShown = false;
                f.paletteLayout.setVisibility(View.GONE);
                Intent intent = new Intent(f, AddTextItemActivity.class);
                // Code 10000 comes back with the text screen's result in the editor's
                // onActivityResult.
                f.startActivityForResult(intent, 10000);
                break;

            case 1: // Pick a background
                FrameDetailActivity bgFrame = frame;
                bgFrame.paletteShown = false;
                bgFrame.paletteLayout.setVisibility(View.GONE);
                Intent bgIntent = new Intent(bgFrame, StickersAndBackgroundsActivity.class);
                // The packageType extra, set to background, is how this launch tells the shared
                // picker screen what it was opened for.
                bgIntent.putExtra("packageType", "background");
                bgFrame.startActivityForResult(bgIntent, 9950);
                break;

            default:
                // Toggle palette visibility
                FrameDetailActivity f2 = frame;
                // paletteShown must flip together with the layout, or the next tap toggles the
                // wrong way.
                if (f2.paletteShown) {
                    f2.paletteShown = false;
                    f2.paletteLayout.setVisibility(View.GONE);
                } else {
                    f2.paletteShown = true;
                    f2.paletteLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
