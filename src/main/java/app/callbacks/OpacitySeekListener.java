/*
 * Keeps the frame editor's opacity in step with a seek bar, and passes the current scale and
 * opacity to the frame overlay on each change.
 */
package app.callbacks;

import android.widget.SeekBar;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameDetailActivity activity;

    public OpacitySeekListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Reads the bar, not the progress argument; progress 100 gives half of maxOpacity and 200
        // gives all of it.
        activity.opacity = (((float) seekBar.getProgress()) * FrameDetailActivity.maxOpacity) / 200.0f;
        com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.frame.FrameOverlay overlay = activity.frameOverlay;
        if (overlay != null) {
            overlay.update(activity.scale, activity.opacity);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {}
}
