package j2

import u1.f_2

/**
 * A context element that sets a thread-local state while a coroutine runs.
 */
interface b1_2<S> : f_2.a_2 {
    /**
     * Sets this element's state for [context] and returns the state it replaced.
     */
    fun f(context: f_2): S

    /**
     * Restores the state that [f] returned.
     */
    fun b(oldState: S)
}
