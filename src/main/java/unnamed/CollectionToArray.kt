package unnamed

import java.util.Arrays

val EMPTY_ARRAY = arrayOfNulls<Any?>(0)

/**
 * Copies the elements of [collection] into a new array, growing it when the
 * iterator yields more elements than the reported size.
 */
fun toArray(collection: Collection<*>): Array<Any?> {
    // The size is only a starting guess, because the iterator may yield more or fewer elements.
    val size = collection.size
    if (size != 0) {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = arrayOfNulls<Any?>(size)
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // This grows the array by about 1.5x, so 10 becomes (31 ushr 1) = 15. If i * 3
                    // overflows, the check below catches the result.
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // largest array size that can be allocated
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        // The array is capped at this size, and an OutOfMemoryError is thrown once
                        // it is already full.
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // If the iterator yields fewer than size elements, the result is trimmed to
                    // the actual count.
                    return Arrays.copyOf(result, i)
                }
            }
        }
    }
    // Every empty result returns this same shared instance.
    return EMPTY_ARRAY
}

/**
 * Copies the elements of [collection] into [array] when it is large enough, otherwise into a
 * new array of the same component type. When [array] has room to spare, the slot after the
 * last element is set to null.
 */
fun toArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
    val size = collection.size
    if (size == 0) {
        if (array.isNotEmpty()) {
            array[0] = null
        }
    } else {
        val iterator = collection.iterator()
        if (iterator.hasNext()) {
            var result = if (size <= array.size) {
                array
            } else {
                // The new array keeps the runtime component type of the array passed in.
                java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
            }
            var i = 0
            while (true) {
                result[i++] = iterator.next()
                if (i >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    var newSize = (i * 3 + 1) ushr 1
                    if (newSize <= i) {
                        // largest array size that can be allocated
                        if (i >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        newSize = 2147483645
                    }
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // When the caller's array had room, a null after the last element marks the
                    // end.
                    if (result === array) {
                        array[i] = null
                        return array
                    }
                    return Arrays.copyOf(result, i)
                }
            }
        }
        // Reached when size is non-zero but the iterator yields nothing.
        if (array.isNotEmpty()) {
            array[0] = null
        }
    }
    return array
}
