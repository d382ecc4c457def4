/*
 * Drives the image viewer end to end: a blank PNG is written to public external storage, the
 * viewer is started on its path, and one test walks through display, share, edit, delete and back
 * in that order. The edit stage leaves its activity finishing, so later stages start a fresh one,
 * and the delete stage removes the file, so the back stage writes it again.
 */
package com.landavo.photoeditor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ViewImageActivityTest {
    final Application app = RuntimeEnvironment.getApplication();

    /**
     * Writes a blank 1040 by 1030 PNG under external storage, creating the parent folders first;
     * every call overwrites the same file and returns it.
     */
    File picture() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Pictures/ThumbnailMaker/shot.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(1040, 1030, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    ViewImageActivity open(File file) {
        // The viewer reads the path from the "imageFile" extra; setup() takes it through create,
        // start and resume so its views exist before any click.
        Intent intent = new Intent(app, ViewImageActivity.class).putExtra("imageFile", file.getPath());
        return Robolectric.buildActivity(ViewImageActivity.class, intent).setup().get();
    }

    @Test
    public void showsDownsampledSharesThroughTheProviderEditsDeletesAndGoesBack() throws Exception {
        File file = picture();
        ViewImageActivity activity = open(file);
        Bitmap shown = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.imageView)).getDrawable()).getBitmap();
        // The file is 1040 pixels wide, so 520 means the viewer shows a half-width bitmap rather
        // than the full-size image.
        assertEquals(520, shown.getWidth());

        activity.shareView.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals(app.getPackageName() + ".provider", stream.getAuthority());
        // The shared stream must be a content URI under the app's provider authority, with read
        // permission granted, so the receiving app can open the file.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        activity.editView.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageProcessingActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Uri.fromFile(file), edit.getParcelableExtra("imageUri"));
        assertTrue(edit.getBooleanExtra("isEditingImage", false));
        assertTrue(activity.isFinishing());

        // The previous activity is finishing after the edit stage, so delete is tried on a new
        // instance.
        activity = open(file);
        activity.deleteView.performClick();
        // Cancelling must keep both the file and the screen; only the positive button deletes and
        // closes.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Button handlers and any work they post run on the paused main looper, which is drained
        // before the file is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(file.exists());
        assertFalse(activity.isFinishing());
        activity.deleteView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        assertTrue(activity.isFinishing());

        // The delete stage removed the file, so picture() writes it again before the back button
        // is tried.
        activity = open(picture());
        activity.findViewById(R.id.backButton).performClick();
        assertTrue(activity.isFinishing());
    }
}
