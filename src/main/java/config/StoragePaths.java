/*
 * Builds the save folder's path once, when the class loads, as a ThumbnailMaker folder under the
 * shared Pictures directory.
 */
package config;

import android.os.Environment;

/**
 * Where saved thumbnails go; My thumbnails lists the same folder.
 */
public class StoragePaths {
    public static final String saveDirectory =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/ThumbnailMaker";
}
