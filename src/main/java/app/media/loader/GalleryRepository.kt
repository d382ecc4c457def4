/*
 * One instance per process as a Kotlin object; @JvmField exposes each list, map and counter to
 * Java as a plain field with no getter, so callers change them directly.
 */
package app.media.loader

import app.media.model.ImageItem
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The gallery images of the last load, kept for the next opening of the picker: the flat lists
 * and the lists by bucket (folder) of loader 66 (main) and 77 (alt), with their id counters.
 */
object GalleryRepository {
    @JvmField val mainImages = ArrayList<ImageItem>()
    @JvmField val altImages = ArrayList<ImageItem>()
    @JvmField val bucketsMain = HashMap<String, ArrayList<ImageItem>>()
    @JvmField val bucketsAlt = HashMap<String, ArrayList<ImageItem>>()
    @JvmField val bucketNames = ArrayList<String>()
    @JvmField val bucketImages = ArrayList<ImageItem>()
    @JvmField var nextMainId = 0
    @JvmField var nextAltId = 0
    @JvmField var nextBucketId = 0
    /**
     * A SupervisorJob, so one failed child coroutine does not cancel the others started in this
     * context.
     */
    @JvmField val context: CoroutineContext = SupervisorJob()
}
