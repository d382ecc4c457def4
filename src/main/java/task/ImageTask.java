/*
 * One image operation in two halves that ImageTaskRunner calls in order, with mode telling the
 * runner what to do with the returned bitmap.
 */
package task;

import android.graphics.Bitmap;

/**
 * The work of a photo tool's apply step, run by ImageTaskRunner: process() makes the new image in
 * the background, onFinish() follows on the main thread once the result is in.
 */
public abstract class ImageTask {
    /** The result replaces the editor's image (null leaves the image as it was). */
    public static final int REPLACE_IMAGE = 1;
    /**
     * The runner compares this only with REPLACE_IMAGE; any other value leaves the editor's image
     * alone.
     */
    public final int mode;

    public ImageTask(int mode) {
        this.mode = mode;
    }

    public abstract Bitmap process();

    public void onFinish() {
    }
}
