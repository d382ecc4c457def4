/*
 * Groups image rows from a cursor into per-bucket lists and a flat list held in GalleryRepository,
 * then fires a callback and destroys the loader. load awaits the grouping on an IO dispatcher, so
 * the callback runs only after the lists and bucket maps are filled.
 */
package app.media.loader

import android.database.Cursor
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import androidx.loader.app.LoaderManager
import app.media.model.ImageItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class MediaCursorLoader<T>(
    private val callback: () -> Unit,
    private val loaderOwner: T,
    private val loaderId: Int,
    private val cursor: Cursor,
) where T : LifecycleOwner, T : ViewModelStoreOwner {

    private class BucketGrouper(private val kind: Int, private val cursor: Cursor) {

        fun group() {
            val seen = HashMap<String, ArrayList<ImageItem>>()
            // Only kind 66 clears the main list and any other kind clears the alt list, while the
            // adds below go to the alt list only for kind 77 and to the main list otherwise.
            val target = if (kind == 66) GalleryRepository.mainImages else GalleryRepository.altImages
            target.clear()

            while (cursor.moveToNext()) {
                val bucket = cursor.getString(cursor.getColumnIndex("bucket_display_name"))
                val path = cursor.getString(cursor.getColumnIndex("_data"))
                val id = cursor.getString(cursor.getColumnIndex("_id"))

                if (bucket != null) {
                    val list = if (seen.containsKey(bucket)) {
                        // A row with a bucket gets a second ImageItem, numbered from the shared
                        // bucket counter, apart from the one added to the flat list.
                        seen[bucket]!!.add(ImageItem(GalleryRepository.nextBucketId++, id, path, false))
                        seen[bucket]!!
                    } else {
                        ArrayList<ImageItem>().also {
                            it.add(ImageItem(GalleryRepository.nextBucketId++, id, path, false))
                        }
                    }
                    seen[bucket] = list
                }

                if (kind == 77) {
                    GalleryRepository.altImages.add(ImageItem(GalleryRepository.nextAltId++, id, path, false))
                } else {
                    GalleryRepository.mainImages.add(ImageItem(GalleryRepository.nextMainId++, id, path, false))
                }
            }
            // The cursor is closed here, so it cannot be read again after load.
            cursor.close()

            for ((name, images) in seen) {
                // Bucket maps are written only for kinds 66 and 77, and a bucket name already
                // present is replaced.
                if (kind == 66) GalleryRepository.bucketsMain[name] = images
                if (kind == 77) GalleryRepository.bucketsAlt[name] = images
            }
        }

    }

    suspend fun load(scope: CoroutineScope) {
        scope.async(Dispatchers.IO + GalleryRepository.context) {
            val grouper = BucketGrouper(loaderId, cursor)
            grouper.group()
        }.await()
        // Runs after await on the caller's context, then the loader is destroyed.
        callback()
        LoaderManager.getInstance(loaderOwner).destroyLoader(loaderId)
    }
}
