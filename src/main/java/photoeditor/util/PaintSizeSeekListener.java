/*
 * Maps the size slider's position linearly onto a brush width between minWidth and maxWidth and
 * pushes each width to the preview view.
 */
package photoeditor.util;

import android.widget.SeekBar;

import com.landavo.photoeditor.view.PreviewDrawingView;

/**
 * The brush size dialog's slider: 0-100 from the smallest to the largest width, shown on the
 * sample (which starts at the smallest, like the brush).
 */
public class PaintSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final float maxWidth;
    public final float minWidth;
    public final PreviewDrawingView previewView;

    public PaintSizeSeekListener(float maxWidth, float minWidth, PreviewDrawingView previewView) {
        this.maxWidth = maxWidth;
        this.minWidth = minWidth;
        this.previewView = previewView;
        // Matches a slider starting at 0, so sample and slider agree before the first move.
        previewView.setPaintSize(minWidth);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // The product is a float, so the division keeps fractions: min 2, max 20, progress 50 of
        // 100 gives 2 + 18 × 0.5 = 11.
        previewView.setPaintSize(minWidth + (maxWidth - minWidth) * progress / seekBar.getMax());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
