/*
 * Plain JVM tests, run without the Robolectric runner, for coroutine runtime pieces:
 * BlockingRunner, the event loop from EventLoopFactory, ClosedChannel, CoroutineExceptions, the
 * default members of ClosedRange and AsyncDifferConfig's builder. Suspend lambdas reach
 * BlockingRunner through the block adapter. ClosedRange is exercised through an anonymous object
 * that defines only its two bounds.
 */
package unnamed

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.delay
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.IOException
import kotlin.concurrent.thread
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class RuntimePiecesTest {
    /**
     * startCoroutineUninterceptedOrReturn runs the lambda at once on the calling thread with p1 as
     * its receiver, and returns either its value or the suspended marker, leaving the resumption
     * to continuation p2.
     */
    private fun <T> block(f: suspend CoroutineScope.() -> T) = object : ScopedBlock<CoroutineScope, Continuation<T>, Any?> {
        override fun invoke(p1: CoroutineScope, p2: Continuation<T>): Any? = f.startCoroutineUninterceptedOrReturn(p1, p2)
    }

    /**
     * Only the bounds are given, so contains and isEmpty come from the interface's default
     * implementations.
     */
    private fun range(start: Int, end: Int) = object : ClosedRange<Int> {
        override fun getStart() = start
        override fun getEndInclusive() = end
    }

    @Test
    fun runBlockingReturnsTheBlocksValue() {
        assertEquals(42, BlockingRunner.runBlocking(block = block { 42 }))
    }

    @Test
    fun runBlockingRethrowsTheBlocksFailure() {
        // The block's exception comes out of runBlocking with its type and message unchanged.
        val e = assertThrows(IllegalStateException::class.java) {
            BlockingRunner.runBlocking(block = block<Int> { error("boom") })
        }
        assertEquals("boom", e.message)
    }

    @Test
    fun runBlockingRunsADelayedStepOnTheBlockedThread() {
        // After the delay, the block resumes on the thread blocked in runBlocking, so it returns
        // the test thread.
        assertSame(Thread.currentThread(), BlockingRunner.runBlocking(block = block { delay(20); Thread.currentThread() }))
    }

    @Test
    fun eventLoopRunsDispatchedTasksInOrderOnItsThread() {
        val loop = EventLoopFactory.createEventLoop()
        val seen = mutableListOf<Pair<Int, Thread>>()
        // Dispatching from another thread and joining that thread queues all three tasks before
        // any of them runs.
        thread { (1..3).forEach { i -> loop.dispatch(EmptyCoroutineContext, Runnable { seen += i to Thread.currentThread() }) } }.join()
        // Processes events on the test thread until processNextEvent answers something other than
        // 0.
        while (loop.processNextEvent() == 0L) Unit
        // Each task ran in dispatch order on the test thread, not on the thread that dispatched
        // it.
        assertEquals((1..3).map { it to Thread.currentThread() }, seen)
    }

    @Test
    fun closedChannelGivesItsCauseOrAClosedException() {
        val cause = IOException("gone")
        // With a cause, the send and receive failures are both that same cause object.
        assertSame(cause, ClosedChannel<Int>(cause).getSendException())
        assertSame(cause, ClosedChannel<Int>(cause).getReceiveException())
        // With no cause, each side gets its own closed-channel exception type.
        assertTrue(ClosedChannel<Int>(null).getSendException() is ClosedSendChannelException)
        assertTrue(ClosedChannel<Int>(null).getReceiveException() is ClosedReceiveChannelException)
    }

    @Test
    fun combineExceptionsKeepsTheOriginalAsSuppressed() {
        val original = IllegalStateException("original")
        val thrown = RuntimeException("handler")
        val combined = CoroutineExceptions.combineExceptions(original, thrown)
        // The handler's exception becomes the cause, and the original is attached as the only
        // suppressed exception.
        assertSame(thrown, combined.cause)
        assertArrayEquals(arrayOf<Throwable>(original), combined.suppressed)
        // When both arguments are one object, that object comes back unchanged.
        assertSame(original, CoroutineExceptions.combineExceptions(original, original))
    }

    @Test
    fun closedRangeHasInclusiveBoundsAndIsEmptyWhenReversed() {
        assertTrue(1 in range(1, 3) && 3 in range(1, 3))
        assertFalse(4 in range(1, 3) || range(1, 3).isEmpty())
        // A start of 3 past an end of 1 makes the range empty, so nothing lies in it.
        assertTrue(range(3, 1).isEmpty())
        assertFalse(2 in range(3, 1))
    }

    @Test
    fun asyncDifferConfigBuildersShareOneDefaultExecutor() {
        val callback = object : DiffUtil.ItemCallback<String>() {
            override fun areItemsTheSame(oldItem: String, newItem: String) = oldItem == newItem
            override fun areContentsTheSame(oldItem: String, newItem: String) = oldItem == newItem
        }
        // The executor field is private, so it is read through reflection.
        val executor = AsyncDifferConfig::class.java.getDeclaredField("backgroundThreadExecutor").apply { isAccessible = true }
        val first = executor.get(AsyncDifferConfig.Builder(callback).build())
        assertNotNull(first)
        // Two separate builders hand out the same executor object.
        assertSame(first, executor.get(AsyncDifferConfig.Builder(callback).build()))
    }
}
