/*
 * A scoped continuation that hands its final state back to a wrapped delegate. A direct resume
 * calls the delegate inline, while completion goes through the delegate's interceptor using
 * cancellable resumption. In both paths, CompletionStates.recoverResult first turns the state into
 * the Result the delegate receives.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.Job

open class ResumableContinuation<T>(context: CoroutineContext, @JvmField val delegate: Continuation<T>) : AbstractContinuation<T>(context, true, true), CoroutineStackFrame {
    /**
     * Links debug stack walking to the delegate when the delegate is itself a stack frame; this
     * frame adds no element of its own.
     */
    final override val callerFrame: CoroutineStackFrame? get() = delegate as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null
    
    fun getParentJob(): Job? = getParentHandle()?.parent

    override fun handleResume(state: Any?) {
        delegate.resumeWith(CompletionStates.recoverResult(state, delegate))
    }

    override fun handleCompletion(state: Any?) {
        DispatchedResume.resumeCancellableWith(delegate.intercepted(), CompletionStates.recoverResult(state, delegate))
    }

    final override fun isScoped(): Boolean = true
}
