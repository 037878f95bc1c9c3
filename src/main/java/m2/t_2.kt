package m2

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

/**
 * The states that [n] thread context elements of [a] replaced: old states [b], elements [c],
 * next free slot [d].
 */
class t_2(@JvmField val a: CoroutineContext, n: Int) {
    @JvmField
    val b = arrayOfNulls<Any?>(n)

    @JvmField
    val c = arrayOfNulls<ThreadContextElement<Any?>>(n)

    @JvmField
    var d = 0
}
