/*
 * Stores the choice in the static SizeSettings, so it lasts beyond this screen. The activity is
 * held but the click does not read it.
 */
package app.callbacks;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity;

import config.SizeSettings;
import gallery.TemplateAdapter;

/**
 * A cover size tapped in the cover maker: the editor saves at that size (1-10, the list's order).
 */
public class TemplateClickListener implements TemplateAdapter.ItemClickCallback {
    public final CoverMakerActivity activity;

    public TemplateClickListener(CoverMakerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // Position 0 becomes size type 1, and position 9 becomes size type 10.
        SizeSettings.sizeType = position + 1;
        // A chosen size turns off keeping the original size.
        SizeSettings.keepOriginalSize = false;
    }
}
