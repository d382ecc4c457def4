/*
 * LoaderManager callbacks: onCreateLoader builds a CursorLoader from the constructor's query
 * parts, and onLoadFinished hands a non-null cursor, the callback and loaderId to
 * MediaCursorLoader inside a main-thread coroutine.
 */
package app.media.loader

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Queries MediaStore through a CursorLoader and hands the cursor to MediaCursorLoader, which fills
 * GalleryRepository and then calls callback.
 */
class ImageLoader(
    private val activity: AppCompatActivity,
    private val uri: Uri,
    private val projection: Array<String>,
    private val selection: String,
    private val orderBy: String,
    private val callback: () -> Unit,
    private val loaderId: Int
) : LoaderManager.LoaderCallbacks<Cursor> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> =
        CursorLoader(activity, uri, projection, selection, null, orderBy)

    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        // A null cursor ends here: nothing is loaded and callback is not called.
        val cursor = data ?: return
        CoroutineScope(Dispatchers.Main).launch {
            // this is the launched coroutine's scope, passed on to load.
            MediaCursorLoader(callback, activity, loaderId, cursor).load(this)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {
    }
}
