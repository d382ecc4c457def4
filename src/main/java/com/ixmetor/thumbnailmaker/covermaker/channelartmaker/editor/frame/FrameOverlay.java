/*
 * An image view that stretches the frame picture over the canvas and lets its scale and opacity
 * change.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.frame;

import android.content.Context;
import android.widget.ImageView;

/**
 * The template's frame image over the slots. It takes no touches, so taps reach the slots below.
 */
public class FrameOverlay extends ImageView {
    public FrameOverlay(Context context) {
        super(context);
        // FIT_XY stretches the frame to the view's bounds, ignoring its aspect ratio.
        setScaleType(ScaleType.FIT_XY);
    }

    /** Scales the frame about its centre (1 = canvas size) and sets its opacity (0-1). */
    public void update(float scale, float opacity) {
        // Scaling turns about the default pivot, the view's centre, so the frame stays centred.
        setScaleX(scale);
        setScaleY(scale);
        setAlpha(opacity);
    }
}
