package j2

import kotlinx.coroutines.CoroutineDispatcher
import m2.a_2

abstract class d0_2 : CoroutineDispatcher() {

    /**
     * Use count, raised by [p] and lowered by [m].
     */
    @JvmField
    var a = 0L

    /**
     * Set once [p] registers a use with `unconfined == false`; [m] only calls [shutdown] when it is set.
     */
    @JvmField
    var b = false

    /**
     * Queue of tasks taken out by [r]; created on first use.
     */
    @JvmField
    var c: a_2<z_2<*>>? = null

    /**
     * Appends the task to the queue, doubling the queue's capacity when it becomes full.
     */
    fun o(task: z_2<*>) {
        // The array length must stay a power of two: indexes wrap by masking with size - 1, so a
        // length of 8 turns index 8 into 0.
        val queue = c ?: a_2<z_2<*>>().also { c = it }
        val elements = queue.a
        val tail = queue.c
        elements[tail] = task
        queue.c = (elements.size - 1) and (tail + 1)
        val head = queue.b
        // Tail catching up with head means every slot is filled, so the array grows now rather
        // than leaving a full queue to look empty.
        if (queue.c == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.a
            // With size 4 and head 2, slots 2 and 3 move to 0 and 1, then slots 0 and 1 move to 2
            // and 3, so head becomes 0 and tail becomes 4.
            current.copyInto(grown, destinationOffset = current.size - queue.b, endIndex = queue.b)
            queue.a = grown
            queue.b = 0
            queue.c = size
        }
    }

    /**
     * Takes the first queued task and runs it; returns false when there is none.
     */
    fun r(): Boolean {
        val queue = c ?: return false
        val head = queue.b
        var task: z_2<*>? = null
        if (head != queue.c) {
            val elements = queue.a
            val element = elements[head]
            elements[head] = null
            queue.b = (head + 1) and (elements.size - 1)
            task = element as z_2<*>
        }
        if (task == null) return false
        task.run()
        return true
    }

    final override fun limitedParallelism(parallelism: Int): CoroutineDispatcher {
        checkParallelism(parallelism)
        return this
    }

    /**
     * Lowers the use count by [n] of `true`; once it is no longer positive, shuts down if [b] is set.
     */
    fun m() {
        val updatedUseCount = a - n(true)
        a = updatedUseCount

        if (updatedUseCount > 0L) return

        if (b) {
            shutdown()
        }
    }

    /**
     * Unconfined uses count in the upper 32 bits (1 shl 32 = 4294967296) and the others count as
     * 1, so one Long holds both counts.
     */
    fun n(unconfined: Boolean): Long = if (unconfined) (1L shl 32) else 1L

    open fun shutdown() {}

    fun p(unconfined: Boolean) {
        a += n(unconfined)
        if (!unconfined) b = true
    }

    fun q(): Boolean {
        // True once at least one unconfined use is counted.
        return a >= n(true)
    }
}
