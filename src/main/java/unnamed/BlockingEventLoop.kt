package unnamed

/**
 * The event loop of a thread that blocks in runBlocking.
 */
class BlockingEventLoop(override val thread: Thread) : EventLoop()
