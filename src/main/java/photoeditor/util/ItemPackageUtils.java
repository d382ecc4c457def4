/*
 * Deletes an installed store package: the Crop and Filter rows it owns go first, matched by its
 * numeric id, and the package row goes last, matched by its idStr.
 */
package photoeditor.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import database.DbManager;
import model.ItemPackage;

/**
 * Installed store packages.
 */
public class ItemPackageUtils {
    /** Removes the package's row and the crop and filter rows it brought. */
    public static void uninstall(Context context, ItemPackage itemPackage) {
        SQLiteDatabase db = DbManager.getInstance(context).getDatabase();
        String[] id = {String.valueOf(itemPackage.id)};
        // Content rows key on package_id and the package row on id_str, so both id and idStr must
        // be filled in.
        db.delete("Crop", "package_id = ?", id);
        db.delete("Filter", "package_id = ?", id);
        db.delete("ItemPackage", "id_str = ?", new String[]{itemPackage.idStr});
    }
}
