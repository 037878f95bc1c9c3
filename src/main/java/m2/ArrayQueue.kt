/*
 * Holds only the state, starting with 16 empty slots and head and tail both 0.
 */
package m2

/**
 * A ring buffer queue: [elements] (its length a power of two), [head] and [tail].
 */
class ArrayQueue<T> {
    @JvmField
    var elements = arrayOfNulls<Any?>(16)

    @JvmField
    var head = 0

    @JvmField
    var tail = 0
}
