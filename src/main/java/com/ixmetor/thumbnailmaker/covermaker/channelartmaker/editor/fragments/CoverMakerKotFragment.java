/*
 * Fragment that shows the cover maker layout, inflated through the base binding class's
 * createView. On view creation it sets the isInitialized flag and does nothing else.
 */
package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.ViewLayoutBinding;

import ui.BaseBindingFragment;

public final class CoverMakerKotFragment extends BaseBindingFragment<ViewLayoutBinding> {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // isInitialized only goes from false to true here; calling this again changes nothing.
        if (!isInitialized) {
            isInitialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id passed here is the only thing that sets this fragment's screen apart from
        // its siblings. Android later hands the returned view to onViewCreated.
        return createView(inflater, container, R.layout.fragment_cover_maker);
    }
}
