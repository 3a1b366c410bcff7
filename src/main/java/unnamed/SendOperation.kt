@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.LockFreeLinkedListNode.PrepareOp

/**
 * What a sent element is offered to: a waiting receiver, or the closed mark.
 */
internal interface SendOperation<E> {
    fun getReceiverResult(): Any

    fun tryResumeReceiver(value: E, otherOp: PrepareOp?): ResumeSymbol?

    fun completeResumeReceiver(value: E)
}
