package unnamed

import kotlinx.coroutines.internal.b

/**
 * A waiting sender in a channel's queue.
 */
internal abstract class ChannelNode {
    abstract fun getSenderResult(): Any?

    abstract fun tryResumeSender(otherOp: b.b_2?): ResumeSymbol?

    abstract fun completeResumeSender()

    abstract fun resumeSenderClosed(closed: ClosedChannel<*>)
}
