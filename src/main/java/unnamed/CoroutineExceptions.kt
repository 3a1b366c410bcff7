/*
 * Sends a coroutine exception to the context's own handler when one is present, and otherwise to
 * the global handlers. A context handler that throws has its error merged with the original before
 * the global fallback.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.CoroutineContext

internal object CoroutineExceptions {
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        try {
            context[CoroutineExceptionHandler]?.let {
                it.handleException(context, exception)
                // Returning here skips the global fallback once the context handler has finished
                // normally.
                return
            }
        } catch (t: Throwable) {
            ExceptionHandlers.dispatchException(context, combineExceptions(exception, t))
            return
        }
        ExceptionHandlers.dispatchException(context, exception)
    }

    fun combineExceptions(originalException: Throwable, thrownException: Throwable): Throwable {
        // The same object means the handler rethrew the original, so no wrapper is built;
        // otherwise the handler's error becomes the cause and the original is attached as
        // suppressed.
        if (originalException === thrownException) return originalException
        val exception = RuntimeException("Exception while trying to handle coroutine exception", thrownException)
        exception.addSuppressed(originalException)
        return exception
    }
}
