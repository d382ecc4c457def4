/*
 * Shows a saved image file named by the imageFile extra, decoded at reduced resolution. Its
 * buttons share the file through a chooser, open it in ImageProcessingActivity for editing, delete
 * it after confirmation, or go back. Each action reads the same imagePath field, set once in
 * onCreate.
 */
package com.landavo.photoeditor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import java.io.File;

import app.callbacks.BaseActivity;

import photoeditor.util.DialogFactory;

public class ViewImageActivity extends BaseActivity {

    public String imagePath;
    public View actionLayout;
    public View shareView;
    public View editView;
    public View deleteView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.photo_editor_activity_view_image);

        imagePath = getIntent().getStringExtra("imageFile");

        actionLayout = findViewById(R.id.actionLayout);

        shareView = findViewById(R.id.shareView);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing does nothing for a null or empty path. The file goes out as a content Uri
                // of the app's FileProvider, readable by the app that takes it.
                if (imagePath != null && imagePath.length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("image/jpeg");
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ViewImageActivity.this,
                            getPackageName() + ".provider", new File(imagePath)));
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(intent,
                            getString(R.string.photo_editor_share_image)));
                }
            }
        });

        editView = findViewById(R.id.editView);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes a file Uri with isEditingImage set, then finishes so going back from the
                // editor skips this screen.
                Intent intent = new Intent(ViewImageActivity.this, ImageProcessingActivity.class);
                intent.putExtra("imageUri", Uri.fromFile(new File(imagePath)));
                intent.putExtra("isEditingImage", true);
                startActivity(intent);
                finish();
            }
        });
        deleteView = findViewById(R.id.deleteView);
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.showConfirmDialog(ViewImageActivity.this,
                        R.string.photo_editor_app_name,
                        R.string.photo_editor_confirm_delete_image,
                        new DialogFactory.DialogResultCallback() {
                            @Override
                            public void onConfirm() {
                                // Deletes the file on confirm and closes the screen; cancel leaves
                                // everything as it is.
                                new File(imagePath).delete();
                                finish();
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }
        });

        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        // A missing extra leaves the image view as the layout defines it.
        if(imagePath != null) {
            Bitmap bitmap = null;
            try {

                //decode image size and get correct scaled size to prevent out of memory.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // With inJustDecodeBounds set, this call fills outWidth and outHeight without
                // allocating pixels.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imagePath, opts);
                //check correct scale size
                int scaledSize = 1;
                int sampleWidth = opts.outWidth;//image original width
                int sampleHeight = opts.outHeight;//image original height
                // Halves both sides while both halves stay above 512, doubling the sample size
                // each time. For 4000 by 3000: 2000x1500 gives 2, then 1000x750 gives 4, then 500
                // fails the test, so the image is decoded at 1000x750.
                while (true) {
                    if ((sampleWidth / 2 > 512)
                            && (sampleHeight / 2 > 512)) {
                        sampleWidth /= 2;
                        sampleHeight /= 2;
                        scaledSize = scaledSize * 2;
                    } else {
                        break;
                    }
                }

                // The same options object is reused for the real decode, so the bounds flag must
                // be cleared first.
                opts.inJustDecodeBounds = false;
                opts.inSampleSize = scaledSize;
                bitmap = BitmapFactory.decodeFile(imagePath, opts);
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (OutOfMemoryError error) {
                error.printStackTrace();
                throw error;
            }
            imageView.setImageBitmap(bitmap);
        }

        findViewById(R.id.backButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
