/*
 * joinBlocking alternates between running one event-loop task and parking until handleCompletion
 * stores a Result. A completion on another thread unparks the blocked thread. A completion on that
 * same thread needs no wake-up, because the loop checks completion again right after each task.
 */
package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

/**
 * The coroutine of runBlocking: the blocked thread runs eventLoop until the coroutine completes.
 */
internal class BlockingCoroutine<T>(
    parentContext: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoop?
) : AbstractContinuation<T>(parentContext, true, true) {
    /**
     * Volatile so the blocked thread sees the result written by whichever thread completed the
     * coroutine.
     */
    @Volatile
    private var completion: Result<T>? = null

    override fun isScoped(): Boolean = true

    override fun handleCompletion(state: Any?) {
        completion = CompletionStates.recoverResult(state, this)
        if (Thread.currentThread() !== blockedThread) LockSupport.unpark(blockedThread)
    }

    fun joinBlocking(): T {
        while (true) {
            completion?.let { return it.getOrThrow() }
            if (Thread.interrupted()) throw InterruptedException().also { cancelCoroutine(it) }
            val parkNanos = eventLoop?.processNextEvent() ?: Long.MAX_VALUE
            if (completion == null) LockSupport.parkNanos(this, parkNanos)
        }
    }
}
