package photoeditor.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Bitmap helpers of the photo editor.
 */
public class BitmapUtils {
    /** Lets the media store (and so the gallery) see a newly written file. */
    public static void refreshGallery(String path, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
