/*
 * Ties an ImageTask to the editor: progress turns on, process runs in the background, then the
 * result, progress off and onFinish follow on the main thread.
 */
package task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.landavo.photoeditor.activity.ImageProcessingActivity;

/**
 * Runs an ImageTask off the main thread with the editor's progress shown, puts the result in as
 * the editor's image and then calls the task's onFinish.
 */
public class ImageTaskRunner extends AsyncTask<Void, Void, Bitmap> {
    public final ImageProcessingActivity activity;
    public final ImageTask task;

    public ImageTaskRunner(ImageProcessingActivity activity, ImageTask task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgress(true);
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        return task.process();
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // A null result or a mode other than REPLACE_IMAGE keeps the current image.
        if (result != null && task.mode == ImageTask.REPLACE_IMAGE) {
            activity.setImage(result);
        }
        activity.showProgress(false);
        // Runs last, after the progress is hidden and any new image is set, so onFinish sees the
        // updated editor.
        task.onFinish();
    }
}
