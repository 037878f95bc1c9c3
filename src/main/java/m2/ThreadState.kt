/*
 * Sized for n elements up front. values and elements are parallel arrays filled in step, and index
 * counts the slots in use.
 */
package m2

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The states that [n] thread context elements of [context] replaced: old states [values],
 * [elements], next free slot [index].
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any?>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)

    @JvmField
    var index = 0
}
