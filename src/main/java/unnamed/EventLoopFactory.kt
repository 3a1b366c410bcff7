/*
 * Creates an event loop bound to whichever thread calls it.
 */
package unnamed

object EventLoopFactory {
    fun createEventLoop(): EventLoop {
        return BlockingEventLoop(Thread.currentThread())
    }
}
