@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * A coroutine that attaches itself as a child of the context's job (when initParentJob) and hands
 * its final state to handleResume (completed by its own body) or handleCompletion (any other way),
 * a failure given as CompletionStates.Failed.
 */
abstract class AbstractContinuation<T>(
    parentContext: CoroutineContext,
    initParentJob: Boolean,
    active: Boolean
) : AbstractCoroutine<T>(parentContext, false, active) {
    /** The link to the parent job; dispose() detaches this coroutine from it. */
    class ParentHandle(val parent: Job, handle: DisposableHandle) : DisposableHandle by handle

    private val parentHandle: ParentHandle? =
        if (initParentJob) parentContext[Job]?.let { it.start(); ParentHandle(it, it.attachChild(this)) } else null

    fun getParentHandle(): ParentHandle? = parentHandle

    /** A scoped coroutine's failure goes to whoever waits for it, not to its parent job. */
    open fun isScoped(): Boolean = false

    final override val isScopedCoroutine: Boolean get() = isScoped()

    protected open fun handleResume(state: Any?) = handleCompletion(state)

    protected open fun handleCompletion(state: Any?) {}

    final override fun afterResume(state: Any?) {
        parentHandle?.dispose()
        handleResume(CompletionStates.of(state, getCompletionExceptionOrNull()))
    }

    final override fun afterCompletion(state: Any?) {
        parentHandle?.dispose()
        handleCompletion(CompletionStates.of(state, getCompletionExceptionOrNull()))
    }

    /** Starts block in its raw form: it gets the receiver and this coroutine as its continuation. */
    fun <R> start(start: CoroutineStart, receiver: R, block: ScopedBlock<in R, in Continuation<T>, out Any?>) =
        super.start(start, receiver) { suspendCoroutineUninterceptedOrReturn { block.invoke(this, it) } }
}
