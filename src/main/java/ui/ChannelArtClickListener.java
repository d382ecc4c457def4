/*
 * Click listener for two home cards that hands a mapped action number to
 * ThumbnailClickListener.start.
 */
package ui;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments.HomeKotFragment;

/**
 * Home cards: type 0 channel art maker (the cover maker, whose sizes include the YouTube banner),
 * 1 My thumbnails.
 */
public final class ChannelArtClickListener implements View.OnClickListener {
    public final HomeKotFragment fragment;
    public final int type;

    public ChannelArtClickListener(HomeKotFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        // Type 0 becomes action 2 and any other type 3; ThumbnailClickListener itself produces
        // only 1 and 2.
        ThumbnailClickListener.start(fragment, type == 0 ? 2 : 3, view);
    }
}
