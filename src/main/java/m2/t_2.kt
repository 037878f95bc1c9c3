package m2

import j2.b1_2
import u1.f_2

/**
 * The states that [n] thread context elements of [a] replaced: old states [b], elements [c],
 * next free slot [d].
 */
class t_2(@JvmField val a: f_2, n: Int) {
    @JvmField
    val b = arrayOfNulls<Any?>(n)

    @JvmField
    val c = arrayOfNulls<b1_2<Any?>>(n)

    @JvmField
    var d = 0
}
