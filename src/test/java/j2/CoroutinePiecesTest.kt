/*
 * Robolectric tests for coroutine helpers in j2 and k2, driven through fakes defined here. Loop
 * subclasses d0_2 so that tests can feed it Task objects, which log their index, and count calls
 * to shutdown. Element is a ThreadContextElement that logs each restore by name. The tests pin
 * down the run order of fed tasks and when the use count leads to a shutdown. They also check the
 * update and restore order of several elements in one context, and the main-looper handler and
 * dispatcher from e_2.
 */
package j2

import android.os.Looper
import android.os.Message
import k2.e_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.ThreadContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

@RunWith(RobolectricTestRunner::class)
class CoroutinePiecesTest {
    /** A dispatcher of the library's kind: it runs what it queues when asked. */
    private class Loop : d0_2() {
        var shutdowns = 0
        /**
         * Runs the block at once on the calling thread, so no test here waits on another thread.
         */
        override fun dispatch(context: CoroutineContext, block: Runnable) = block.run()
        override fun shutdown() {
            shutdowns++
        }
    }

    private class Task(val order: MutableList<Int>, val index: Int) : DispatchedTask<Unit>() {
        override fun run() {
            order += index
        }
    }

    /** A thread context element whose state is [value]; it notes each restore in [restored]. */
    private class Element(val name: String, val restored: MutableList<String>) : ThreadContextElement<String> {
        /**
         * Each Element gets a fresh key object, so two Elements are distinct entries and both stay
         * in one combined context.
         */
        override val key = object : CoroutineContext.Key<Element> {}
        var value = "before $name"
        /**
         * Returns the state seen before the update, which restoreThreadContext later writes back.
         */
        override fun updateThreadContext(context: CoroutineContext): String = value.also { value = "in $name" }
        override fun restoreThreadContext(context: CoroutineContext, oldState: String) {
            restored += name
            value = oldState
        }
    }

    @Test
    fun queuedTasksRunInOrderAcrossGrowth() {
        val loop = Loop()
        val order = mutableListOf<Int>()
        (0 until 10).forEach { loop.o(Task(order, it)) }
        // Ten tasks go in and r must answer true five times; thirty more then arrive before the
        // rest are drained.
        repeat(5) { assertTrue(loop.r()) }
        (10 until 40).forEach { loop.o(Task(order, it)) }
        while (loop.r()) continue
        assertEquals((0 until 40).toList(), order)
        assertFalse(loop.r())
    }

    @Test
    fun useCountShutsDownOnlyAfterAConfinedUse() {
        val loop = Loop()
        // With two p(true) calls against one m, q stays true. The second m makes q false with no
        // shutdown yet. Only after p(false) does the next m raise shutdowns to 1.
        loop.p(true)
        loop.p(true)
        loop.m()
        assertTrue(loop.q())
        loop.m()
        assertFalse(loop.q())
        assertEquals(0, loop.shutdowns)
        loop.p(false)
        assertFalse(loop.q())
        loop.m()
        assertEquals(1, loop.shutdowns)
        // A limit of 2 is expected to return the loop itself, and 0 to throw.
        assertSame(loop, loop.limitedParallelism(2))
        assertThrows(IllegalArgumentException::class.java) { loop.limitedParallelism(0) }
    }

    @Test
    fun threadContextElementsAreUpdatedAndRestoredInReverse() {
        val restored = mutableListOf<String>()
        // A context holding no ThreadContextElement is expected to give back the a_5 object
        // itself.
        assertSame(m2.a_5, m2.c(CoroutineName("plain"), null))

        val one = Element("one", restored)
        val oneState = m2.c(one, null)
        assertEquals("in one", one.value)
        m2.a(one, oneState)
        assertEquals("before one", one.value)

        val first = Element("first", restored)
        val second = Element("second", restored)
        // CoroutineName sits between the two elements and must be passed over, leaving only first
        // and second updated.
        val several = first + CoroutineName("plain") + second
        val state = m2.c(several, null)
        assertEquals(listOf("in first", "in second"), listOf(first.value, second.value))
        m2.a(several, state)
        // "one" comes from the single-element case; then second is restored before first, the
        // reverse of their order in the context.
        assertEquals(listOf("one", "second", "first"), restored)
        assertEquals(listOf("before first", "before second"), listOf(first.value, second.value))
    }

    @Test
    fun mainLooperHandlerIsAsynchronous() {
        val handler = e_2.a(Looper.getMainLooper())
        val message = Message.obtain(handler) {}
        // Message.isAsynchronous is read after sending because a handler built as asynchronous
        // marks each message when it enqueues it.
        handler.sendMessage(message)
        assertSame(Looper.getMainLooper(), handler.looper)
        assertTrue(message.isAsynchronous)
    }

    @Test
    fun mainDispatcherRunsTasksOnTheMainLooper() {
        val ranOn = mutableListOf<Looper?>()
        e_2.dispatcher!!.dispatch(EmptyCoroutineContext, Runnable { ranOn += Looper.myLooper() })
        // idle() runs what is pending on the Robolectric main looper, so the runnable has run
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Looper.getMainLooper()), ranOn)
    }
}
