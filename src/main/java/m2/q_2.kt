@file:JvmName("q_2")

package m2

import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext

@JvmField
val a_5 = f1.Symbol("NO_THREAD_ELEMENTS")

// Folds to the single thread context element, or to their count when there are several.
@JvmField
val b_4: (Any?, CoroutineContext.Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        val count = countOrElement as? Int ?: 1
        // The fold starts at 0. The first element replaces the 0 with itself, the second turns
        // that element into 1 + 1 = 2, and the third gives 3.
        if (count == 0) element else count + 1
    } else {
        countOrElement
    }
}

// Finds the first thread context element.
@JvmField
val c_4: (ThreadContextElement<*>?, CoroutineContext.Element) -> ThreadContextElement<*>? = { found, element ->
    when {
        found != null -> found
        element is ThreadContextElement<*> -> element
        else -> null
    }
}

// Updates each thread context element and records its previous state.
@JvmField
val d: (ThreadState, CoroutineContext.Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        val oldValue = element.updateThreadContext(state.context)
        state.values[state.index] = oldValue
        @Suppress("UNCHECKED_CAST")
        state.elements[state.index] = element as ThreadContextElement<Any?>
        // index is the next free slot in values and elements.
        state.index++
    }
    state
}

fun a(context: CoroutineContext, oldState: Any?) {
    if (oldState === a_5) return
    if (oldState is ThreadState) {
        // States are restored in the reverse of the order in which d updated them.
        for (i in oldState.elements.indices.reversed()) {
            oldState.elements[i]!!.restoreThreadContext(context, oldState.values[i])
        }
    } else {
        @Suppress("UNCHECKED_CAST")
        (context.fold(null, c_4) as ThreadContextElement<Any?>).restoreThreadContext(context, oldState)
    }
}

fun b(context: CoroutineContext): Any = context.fold(0, b_4)!!

fun c(context: CoroutineContext, oldState: Any?): Any? {
    // With no old state, the count is taken now. A count of 0 yields a_5, which a then ignores.
    val size = oldState ?: b(context)
    return if (size === 0) {
        a_5
    } else if (size is Int) {
        context.fold(ThreadState(context, size), d)
    } else {
        @Suppress("UNCHECKED_CAST")
        (size as ThreadContextElement<Any?>).updateThreadContext(context)
    }
}
