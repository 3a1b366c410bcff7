package unnamed

import kotlinx.coroutines.internal.b

/**
 * What a sent element is offered to: a waiting receiver, or the closed mark.
 */
internal interface SendOperation<E> {
    fun getReceiverResult(): Any

    fun tryResumeReceiver(value: E, otherOp: b.b_2?): ResumeSymbol?

    fun completeResumeReceiver(value: E)
}
