/*
 * Fragment whose screen is the thumbnail maker layout, inflated through the base binding class's
 * createView. Beyond that, it only sets isInitialized when its view is created.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.ShapeLayoutBinding;

import ui.BaseBindingFragment;

public final class ThumbnailMakerKotFragment extends BaseBindingFragment<ShapeLayoutBinding> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isInitialized only goes from false to true here; calling this again changes nothing.
        if (!isInitialized) {
            isInitialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The saved state bundle is ignored here, and the view returned by createView becomes the
        // one Android passes to onViewCreated.
        return createView(inflater, container, R.layout.fragment_thumbnail_maker);
    }


}
