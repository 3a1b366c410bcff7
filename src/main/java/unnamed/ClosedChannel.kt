/*
 * Represents a closed channel as a node that stands in for both a receive result and a send result
 * by returning itself. Its resume attempts always report the resume token, and it turns its
 * optional cause into the exception that senders or receivers get.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp

internal class ClosedChannel<E>(
    @JvmField
    val closeCause: Throwable?
): ChannelNode(), SendOperation<E> {
    override fun getReceiverResult(): ClosedChannel<E> = this
    override fun getSenderResult(): ClosedChannel<E> = this
    /**
     * Throws only when assertions are enabled, and otherwise does nothing.
     */
    override fun resumeSenderClosed(closed: ClosedChannel<*>) {
        if (DebugFlags.isAssertionsEnabled()) {
            throw AssertionError()
        }
    }
    override fun tryResumeReceiver(value: E, otherOp: PrepareOp?): ResumeSymbol = ResumeTokens.RESUME_TOKEN

    /**
     * Without a cause, a new closed-channel exception is built on every call, so callers never
     * share one instance.
     */
    fun getSendException(): Throwable = closeCause ?: SendChannelClosedException("Channel was closed")

    fun getReceiveException(): Throwable = closeCause ?: ReceiveChannelClosedException("Channel was closed")

    override fun completeResumeReceiver(value: E) {}
    override fun completeResumeSender() {}
    override fun tryResumeSender(otherOp: PrepareOp?): ResumeSymbol = ResumeTokens.RESUME_TOKEN
    override fun toString(): String = "Closed@${DebugStrings.hexAddress(this)}[$closeCause]"
}
