package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

internal object BlockingRunner {
    /**
     * Blocks the calling thread until block finishes, then returns its result or throws its
     * failure.
     */
    @Throws(InterruptedException::class)
    fun <T> runBlocking(
        context: CoroutineContext = EmptyCoroutineContext,
        block: ScopedBlock<in CoroutineScope, in Continuation<T>, out Any?>
    ): T {
        val currentThread = Thread.currentThread()
        var contextInterceptor = context[ContinuationInterceptor]
        val eventLoop: EventLoop?
        var newContext: CoroutineContext = context
        // With no interceptor, the thread's event loop is created if missing and added to the
        // context, so the block runs on this thread.
        if (contextInterceptor == null) {
            // create or use private event loop if no dispatcher is specified
            eventLoop = ThreadEventLoops.getOrCreate()
            newContext = GlobalScope.newCoroutineContext(context + eventLoop)
        } else {
            // See if context's interceptor is an event loop that we shall use (to support TestContext)
            // or take an existing thread-local event loop if present to avoid blocking it (but don't create one)
            eventLoop = (contextInterceptor as? EventLoop)?.takeIf { it.canRunInContext() }
                ?: ThreadEventLoops.currentOrNull()
            // The given interceptor stays as is. The event loop chosen above may be null, and then
            // the coroutine has none.
            newContext = GlobalScope.newCoroutineContext(context)
        }
        val coroutine = BlockingCoroutine<T>(newContext, currentThread, eventLoop)
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        // Parks this thread until completion. Interruption surfaces as InterruptedException.
        return coroutine.joinBlocking()
    }
}
