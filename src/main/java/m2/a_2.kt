package m2

/**
 * A ring buffer queue: elements [a] (its length a power of two), head [b], tail [c].
 */
class a_2<T> {
    @JvmField
    var a = arrayOfNulls<Any?>(16)

    @JvmField
    var b = 0

    @JvmField
    var c = 0
}
