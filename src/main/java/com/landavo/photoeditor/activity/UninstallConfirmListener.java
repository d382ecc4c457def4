/*
 * Handles the answer to the uninstall dialog. On confirm it looks up the item's package row by id,
 * removes the package through ItemPackageUtils, then marks the item not installed; cancel does
 * nothing.
 */
package com.landavo.photoeditor.activity;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import java.util.List;

import database.DbManager;

import model.ItemPackage;

import photoeditor.util.DialogFactory;
import photoeditor.util.ItemPackageUtils;

public class UninstallConfirmListener implements DialogFactory.DialogResultCallback {

    public final UninstallClickListener clickListener;

    public UninstallConfirmListener(UninstallClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        DbManager dbHelper = DbManager.getInstance(
                clickListener.activity);
        String sql = "id_str = ?";
        String[] args = new String[]{clickListener.activity.storeItem.id};
        SQLiteDatabase db = dbHelper.getDatabase();
        Cursor cursor = db.query("ItemPackage",
                null, sql, args, null, null, null);
        ItemPackage pkg = null;
        // Only the first matching row is uninstalled, and the cursor is closed once its rows are
        // read.
        if (cursor != null) {
            List<ItemPackage> itemPackagees = dbHelper.readItemPackages(cursor);
            cursor.close();
            if (itemPackagees.size() > 0) {
                pkg = itemPackagees.get(0);
            }
        }
        if (pkg != null)
            ItemPackageUtils.uninstall(clickListener.activity, pkg);

        // The state is reset to 0, the uninstall view hidden and the label redrawn even when no
        // package row was found.
        clickListener.activity.storeItem.installState = 0;
        clickListener.view.setVisibility(View.GONE);
        clickListener.activity.updateDownloadState(clickListener.activity.storeItem.installState);
    }

    @Override
    public void onCancel() {
    }
}
