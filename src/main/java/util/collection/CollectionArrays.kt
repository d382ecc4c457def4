/*
 * Copies a collection into an array while tolerating a reported size that differs from what the
 * iterator yields. Both functions size the result from size, trim it if iteration ends early, and
 * grow it by about half when more elements arrive.
 */
package util.collection

object CollectionArrays {
    @JvmField
    val EMPTY = arrayOf<Any?>()

    @JvmStatic
    fun Collection<*>.toArray(): Array<Any?> {
        if (size == 0) return EMPTY
        val iterator = iterator()
        // Guards against a collection that reports a size but yields nothing.
        if (!iterator.hasNext()) return EMPTY
        var result = arrayOfNulls<Any>(size)
        var i = 0
        while (true) {
            result[i++] = iterator.next()
            if (i >= result.size) {
                if (!iterator.hasNext()) return result
                // grow by about half, capped just below Int.MAX_VALUE
                var newSize = (i * 3 + 1) ushr 1
                if (newSize <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    newSize = Int.MAX_VALUE - 2
                }
                result = result.copyOf(newSize)
            } else if (!iterator.hasNext()) {
                // Fewer elements than size are trimmed, e.g. size 5 yielding 3 gives a 3-element
                // copy.
                return result.copyOf(i)
            }
        }
    }

    @JvmStatic
    fun Collection<*>.toArrayInto(array: Array<Any?>): Array<out Any?> {
        return if (isEmpty()) {
            if (array.isNotEmpty()) {
                array[0] = null // null-terminated
            }
            array
        } else {
            val iterator = iterator()
            if (iterator.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                var result = if (size <= array.size) {
                    array
                } else {
                    java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                }
                var i = 0
                while (true) {
                    result[i++] = iterator.next()
                    if (i >= result.size) {
                        if (!iterator.hasNext()) return result
                        // grow by about half, capped just below Int.MAX_VALUE
                        var newSize = (i * 3 + 1) ushr 1
                        if (newSize <= i) {
                            if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                            newSize = Int.MAX_VALUE - 2
                        }
                        result = result.copyOf(newSize)
                    } else if (!iterator.hasNext()) {
                        if (result === array) {
                            // Marks the end of the copied elements in the caller's array.
                            array[i] = null // null-terminated
                            return array
                        }
                        return result.copyOf(i)
                    }
                }
            }
            // Reached when size is nonzero but the iterator yields nothing.
            if (array.isNotEmpty()) {
                array[0] = null // null-terminated
            }
            array
        }
    }
}
