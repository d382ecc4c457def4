/*
 * Opens a confirm dialog for uninstalling the detail screen's store item. It passes itself to
 * UninstallConfirmListener so the confirm step can reach both the activity and the uninstall view
 * that was clicked.
 */
package com.landavo.photoeditor.activity;

import android.view.View;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import photoeditor.util.DialogFactory;

public class UninstallClickListener implements View.OnClickListener {

    public final StoreItemDetailActivity activity;
    public final View view;

    public UninstallClickListener(StoreItemDetailActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {

        DialogFactory.showConfirmDialog(activity,
                R.string.photo_editor_app_name,
                R.string.photo_editor_confirm_uninstall,
                new UninstallConfirmListener(UninstallClickListener.this));
    }
}
