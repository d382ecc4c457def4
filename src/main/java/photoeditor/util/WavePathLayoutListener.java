/*
 * One-shot layout listener that builds the preview's wave only after the view has a width.
 */
package photoeditor.util;

import android.view.ViewTreeObserver;

import com.landavo.photoeditor.view.PreviewDrawingView;

/**
 * Draws the brush size sample's wave once the sample has its size.
 */
public class WavePathLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PreviewDrawingView previewView;

    public WavePathLayoutListener(PreviewDrawingView previewView) {
        this.previewView = previewView;
    }

    @Override
    public void onGlobalLayout() {
        // A zero width means layout has not finished; the listener stays registered for the next
        // pass.
        if (previewView.getWidth() == 0) return;
        // Removed first so later layouts never rebuild the wave.
        previewView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        previewView.buildWave();
    }
}
