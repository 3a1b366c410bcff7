/*
 * Creates each thread's event loop on first request and keeps it in a thread-local.
 */
package unnamed

/**
 * Each thread's own event loop.
 */
internal object ThreadEventLoops {
    private val loops = ThreadLocal<EventLoop?>()

    fun getOrCreate(): EventLoop = loops.get() ?: EventLoopFactory.createEventLoop().also { loops.set(it) }

    fun currentOrNull(): EventLoop? = loops.get()
}
