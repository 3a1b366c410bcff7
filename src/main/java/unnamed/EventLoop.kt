package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * A dispatcher that queues what is dispatched to it; its thread runs the queue in order through
 * processNextEvent.
 */
abstract class EventLoop : CoroutineDispatcher() {
    abstract val thread: Thread

    private val queue = ConcurrentLinkedQueue<Runnable>()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        if (Thread.currentThread() !== thread) LockSupport.unpark(thread)
    }

    /**
     * Runs the next queued task, if any, and answers how long the thread may park: 0 while tasks
     * remain.
     */
    fun processNextEvent(): Long {
        queue.poll()?.run()
        return if (queue.isEmpty()) Long.MAX_VALUE else 0L
    }

    /** Only the loop's own thread may run it. */
    fun canRunInContext(): Boolean = thread === Thread.currentThread()
}
