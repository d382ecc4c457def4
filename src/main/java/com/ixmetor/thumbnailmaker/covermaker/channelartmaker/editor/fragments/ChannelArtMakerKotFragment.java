/*
 * Fragment whose view is built from the channel art maker layout through the base binding class's
 * createView. Its only state of its own is the isInitialized flag, which is set once the view
 * exists.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.LoadingAdBinding;

import ui.BaseBindingFragment;

public final class ChannelArtMakerKotFragment extends BaseBindingFragment<LoadingAdBinding> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isInitialized only goes from false to true here, so a later call leaves it set.
        if (!isInitialized) {
            isInitialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Android calls this before onViewCreated and passes the returned view on to it. The saved
        // state bundle is not read here.
        return createView(inflater, container, R.layout.fragment_channel_art_maker);
    }

}
