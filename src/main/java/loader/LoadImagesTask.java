/*
 * A Runnable that starts the image query an ImageLoader handles, on the given activity's
 * LoaderManager. The same ImageLoader object serves as the loader's callbacks, so the task needs
 * only the activity, the id and that loader.
 */
package loader;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import app.media.loader.ImageLoader;

/**
 * Starts the gallery query of an ImageLoader under its loader id.
 */
public class LoadImagesTask implements Runnable {
    public final AppCompatActivity activity;
    public final int loaderId;
    public final ImageLoader loader;

    public LoadImagesTask(AppCompatActivity activity, int loaderId, ImageLoader loader) {
        this.activity = activity;
        this.loaderId = loaderId;
        this.loader = loader;
    }

    @Override
    public void run() {
        // initLoader reuses a loader already registered under loaderId instead of starting a fresh
        // query, and LoaderManager expects this call on the main thread.
        LoaderManager.getInstance(activity).initLoader(loaderId, null, loader);
    }
}
