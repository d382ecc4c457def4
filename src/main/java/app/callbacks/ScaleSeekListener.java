/*
 * Keeps the frame editor's scale in step with a seek bar, and passes the current scale and opacity
 * to the frame overlay on each change.
 */
package app.callbacks;

import android.widget.SeekBar;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

public class ScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FrameDetailActivity activity;

    public ScaleSeekListener(FrameDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Scales linearly with a divisor of 300; progress 150 gives half of maxScale and 300 gives
        // all of it.
        activity.scale = (((float) seekBar.getProgress()) * FrameDetailActivity.maxScale) / 300.0f;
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
