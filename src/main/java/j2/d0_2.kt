package j2

import kotlinx.coroutines.CoroutineDispatcher
import m2.ArrayQueue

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
    var c: ArrayQueue<DispatchedTask<*>>? = null

    /**
     * Appends the task to the queue, doubling the queue's capacity when it becomes full.
     */
    fun o(task: DispatchedTask<*>) {
        // The array length must stay a power of two: indexes wrap by masking with size - 1, so a
        // length of 8 turns index 8 into 0.
        val queue = c ?: ArrayQueue<DispatchedTask<*>>().also { c = it }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (elements.size - 1) and (tail + 1)
        val head = queue.head
        // Tail catching up with head means every slot is filled, so the array grows now rather
        // than leaving a full queue to look empty.
        if (queue.tail == head) {
            val size = elements.size
            val grown = arrayOfNulls<Any?>(size shl 1)
            elements.copyInto(grown, startIndex = head)
            val current = queue.elements
            // With size 4 and head 2, slots 2 and 3 move to 0 and 1, then slots 0 and 1 move to 2
            // and 3, so head becomes 0 and tail becomes 4.
            current.copyInto(grown, destinationOffset = current.size - queue.head, endIndex = queue.head)
            queue.elements = grown
            queue.head = 0
            queue.tail = size
        }
    }

    /**
     * Takes the first queued task and runs it; returns false when there is none.
     */
    fun r(): Boolean {
        val queue = c ?: return false
        val head = queue.head
        var task: DispatchedTask<*>? = null
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as DispatchedTask<*>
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
