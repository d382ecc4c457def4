package com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import app.databinding.ShapeLayoutBinding;

import ui.BaseBindingFragment;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the thumbnail maker layout through BaseBindingFragment.
 */
public final class ThumbnailMakerKotFragment extends BaseBindingFragment<ShapeLayoutBinding> {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // isInitialized only goes from false to true here; calling this again changes nothing.
        if (!isInitialized) {
            isInitialized = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return createView(inflater, container, R.layout.fragment_thumbnail_maker);
    }


}
