package app.media.model

/**
 * One image of the device's gallery: its place in the grid list, its MediaStore id, its file path
 * and whether it is selected.
 */
data class ImageItem(
    @JvmField val index: Int,
    @JvmField val id: String,
    @JvmField val path: String,
    @JvmField var selected: Boolean
)
