/*
 * Subclasses supply the value a waiting sender offers and resume it in two steps, try then
 * complete, or fail it once the channel closes.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp

/**
 * A waiting sender in a channel's queue.
 */
internal abstract class ChannelNode {
    abstract fun getSenderResult(): Any?

    abstract fun tryResumeSender(otherOp: PrepareOp?): ResumeSymbol?

    abstract fun completeResumeSender()

    abstract fun resumeSenderClosed(closed: ClosedChannel<*>)
}
