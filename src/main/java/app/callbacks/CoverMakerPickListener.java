/*
 * Handles two cover-maker buttons by the mode fixed at construction. Mode 0 opens the image picker
 * for one image, or asks for storage access instead when it is not yet granted. Any other mode
 * moves on to the frame editor once an image has been picked, and otherwise shows a toast.
 */
package app.callbacks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.Toast;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.CoverMakerActivity;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.ImagesLoaderActivity;

import androidx.core.content.ContextCompat;

public final class CoverMakerPickListener implements View.OnClickListener {

    public final int mode;
    public final CoverMakerActivity activity;

    public CoverMakerPickListener(CoverMakerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: // Pick an image, asking for storage permissions first if needed
                CoverMakerActivity activity = this.activity;

                // Both read and write storage must be granted; missing either one sends the tap
                // down the request branch.
                boolean hasPermissions =
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                        PackageManager.PERMISSION_GRANTED;

                if (hasPermissions) {
                    Intent intent = new Intent(activity, ImagesLoaderActivity.class);
                    intent.putExtra("imageCount", 1);
                    intent.putExtra("coverMaker", "coverMaker");
                    // Request code 101 is the code the picked image's result carries back to the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 101);
                } else {
                    // This branch only asks for access and does not open the picker. After the
                    // user answers, the answer arrives in onRequestPermissionsResult with code
                    // 100.
                    activity.requestPermissions(
                            new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            },
                            100
                    );
                }
                break;

            default:
                CoverMakerActivity a = this.activity;
                if (a.imagePicked) {
                    a.launchFrameDetail();
                } else {
                    Toast.makeText(a.getApplicationContext(), "Pick Image first", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }
}
