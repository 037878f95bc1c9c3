package u1

/**
 * A context made of elements.
 */
interface f_2 {
    /**
     * Accumulates the elements from [initial], left to right.
     */
    fun <R> fold(initial: R, operation: (R, a_2) -> R): R

    /**
     * One element of a context, itself a context that holds only it.
     */
    interface a_2 : f_2 {
        override fun <R> fold(initial: R, operation: (R, a_2) -> R): R = operation(initial, this)
    }
}
