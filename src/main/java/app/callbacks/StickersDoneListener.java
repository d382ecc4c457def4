/*
 * Returns the chosen images to the caller once enough are selected. The activity's saveImage
 * copies each selected asset path into saveFolder, and the copies' file paths go back under
 * selectedImages with RESULT_OK.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.StickersAndBackgroundsActivity;

import java.io.File;
import java.util.ArrayList;

public class StickersDoneListener implements View.OnClickListener {
    public final StickersAndBackgroundsActivity activity;

    public StickersDoneListener(StickersAndBackgroundsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Too few selections only show the toast and keep the screen open, unless allowFewerImages
        // is set.
        if (activity.selectedImages.size() < activity.minImageCount && !activity.allowFewerImages) {
            Toast.makeText(activity, activity.minCountMessage, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The editor reads files: each chosen asset is returned as its copy in saveFolder.
            ArrayList<String> savedImages = new ArrayList<>();
            if (activity.selectedImages != null && activity.selectedImages.size() > 0) {
                for (String mSelectedImage : activity.selectedImages) {
                    // Entries are skipped when saveFolder or the path is null or empty.
                    if (!(activity.saveFolder == null || mSelectedImage == null || activity.saveFolder.length() <= 0 || mSelectedImage.length() <= 0)) {
                        String str = activity.saveFolder + "/";
                        File file = new File(mSelectedImage);
                        if (file.getParentFile() != null) {
                            str = str + file.getParentFile().getName();
                        }
                        // Example: saveFolder /s and path sticker4/a.png give /s/sticker4_a.png; a
                        // path with no parent gives /s/_a.png.
                        String str2 = str + "_" + file.getName();
                        // Only copies that saveImage reports as written are returned.
                        if (activity.saveImage(mSelectedImage, str2)) {
                            savedImages.add(str2);
                        }
                    }
                }
            }
            // RESULT_OK is set even when no copy succeeded and the list is empty.
            intent.putExtra("selectedImages", savedImages);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
