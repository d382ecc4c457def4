/*
 * Background task that takes the host activity's edited bitmap, optionally scales it to one of ten
 * preset sizes, writes it as a PNG named from the current time, and offers it through a share
 * chooser. onPreExecute shows a progress dialog, doInBackground returns the saved file or null,
 * and onPostExecute dismisses the dialog and either shares the file or shows the stored error.
 */
package app.callbacks;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.R;
import com.ixmetor.thumbnailmaker.covermaker.channelartmaker.editor.activity.FrameDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import config.SizeSettings;
import config.StoragePaths;
import photoeditor.util.BitmapUtils;

public class SaveImageTask extends AsyncTask<Void, Void, File> {
    /**
     * Holds the caught error's message after a failure; if that message is null, the failure ends
     * without any toast.
     */
    public String errorMessage;
    public Dialog progressDialog;
    public final FrameDetailActivity host;

    @Override
    public File doInBackground(Void... voids) {
        try {

            Bitmap image = null;
            final Bitmap loadedImage = host.getEditedBitmap();
            // Preset index read once per save; values 1 to 10 map to fixed width and height pairs,
            // for example 3 gives 851 by 315 and 10 gives 1280 by 720.
            final int s = SizeSettings.sizeType;
            // Scale to the selected preset size unless the original size is kept
            if (!SizeSettings.keepOriginalSize) {
                if (s == 1) {
                    image = host.resizeBitmap(loadedImage, 1080, 1080);
                } else if (s == 2) {
                    image = host.resizeBitmap(loadedImage, 940, 788);
                } else if (s == 3) {
                    image = host.resizeBitmap(loadedImage, 851, 315);
                } else if (s == 4) {
                    image = host.resizeBitmap(loadedImage, 1080, 608);
                } else if (s == 5) {
                    image = host.resizeBitmap(loadedImage, 1500, 600);
                } else if (s == 6) {
                    image = host.resizeBitmap(loadedImage, 1024, 512);
                } else if (s == 7) {
                    image = host.resizeBitmap(loadedImage, 1024, 768);
                } else if (s == 8) {
                    image = host.resizeBitmap(loadedImage, 1280, 800);
                } else if (s == 9) {
                    image = host.resizeBitmap(loadedImage, 2048, 1125);
                } else if (s == 10) {
                    image = host.resizeBitmap(loadedImage, 1280, 720);
                }
            }

            // The file name comes from the current time to the second; a later save within the
            // same second gets a numbered name instead of overwriting the first.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = new Date();
            String dataStr = "" + dateFormat.format(date);
            // The colons in the time become hyphens, giving names shaped like yyyy-MM-dd
            // HH-mm-ss.png.
            dataStr = dataStr.replaceAll(":", "-");
            dataStr += ".png";

            File dir = new File(StoragePaths.saveDirectory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File imgFile = new File(dir, dataStr);
            // Suffixes count up from 1: if name.png and name-1.png both exist, the file becomes
            // name-2.png.
            for (int i = 1; imgFile.exists(); i++) {
                imgFile = new File(dir, dataStr.replace(".png", "-" + i + ".png"));
            }

            // try-with-resources closes the stream even when compress throws, before the catch
            // below records the error.
            try (FileOutputStream out = new FileOutputStream(imgFile)) {
                // Writes the scaled copy, or the unscaled bitmap when the original size is kept;
                // PNG is lossless, so the quality value 100 has no effect.
                if (!SizeSettings.keepOriginalSize) {
                    image.compress(
                            Bitmap.CompressFormat.PNG, 100,
                            out);
                } else {
                    loadedImage.compress(
                            Bitmap.CompressFormat.PNG, 100,
                            out);
                }
            }

            BitmapUtils.refreshGallery(imgFile.getAbsolutePath(), host);

            return imgFile;
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            errorMessage = e.getMessage();
            return null;
        }

    }

    public SaveImageTask(FrameDetailActivity host) {
        this.host = host;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        progressDialog = ProgressDialog.show(host, host.getString(R.string.app_name), host.getString(R.string.creating));
    }


    @Override
    public void onPostExecute(File imagePath) {
        super.onPostExecute(imagePath);

        // A dismiss that throws, for example when the activity's window is no longer attached, is
        // logged and does not stop the result handling below.
        try {
            progressDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (imagePath != null) {
            Toast.makeText(host, "Image saved to " + imagePath.getAbsolutePath(), Toast.LENGTH_LONG).show();

            FrameDetailActivity context = host;
            // The authority must match a FileProvider declared for the app, or getUriForFile
            // throws IllegalArgumentException.
            Uri imageUri = FileProvider.getUriForFile(context.getApplicationContext(), "com.example.thumbnailmaker.covermaker.channelartmaker.editor.provider", imagePath);

            boolean c = imagePath.exists();

            if (c) {

                Intent openInChooser = new Intent();
                openInChooser.setAction(Intent.ACTION_SEND);
                openInChooser.setType("image/png");
                // Lets the receiving app read the content URI, which it could not open otherwise.
                openInChooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // setDataAndType replaces the image/png type set above with whatever the content
                // resolver reports for this URI.
                openInChooser.setDataAndType(imageUri, context.getContentResolver().getType(imageUri));
                openInChooser.putExtra(Intent.EXTRA_STREAM, imageUri);
                context.startActivity(Intent.createChooser(openInChooser, "Choose an app"));
            }
        } else {
            if (errorMessage != null) {
                Toast.makeText(host, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

}
