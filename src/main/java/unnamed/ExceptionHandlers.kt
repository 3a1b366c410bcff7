/*
 * Global fallback for coroutine exceptions: every handler found through ServiceLoader gets the
 * exception, then the current thread's uncaught-exception handler receives it.
 */
package unnamed

import kotlinx.coroutines.CoroutineExceptionHandler
import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext

internal object ExceptionHandlers {
    /**
     * The service lookup runs once, when the object is first initialized, so this list stays fixed
     * afterward.
     */
    private val handlers: List<CoroutineExceptionHandler> =
        ServiceLoader.load(CoroutineExceptionHandler::class.java,
            CoroutineExceptionHandler::class.java.classLoader).iterator().asSequence().toList()

    fun dispatchException(context: CoroutineContext, exception: Throwable) {
        handlers.forEach { handler ->
            try {
                handler.handleException(context, exception)
            } catch (t: Throwable) {
                // A throwing handler does not stop the loop: its error, combined with the
                // original, goes to the thread's handler, and the remaining handlers still run.
                Thread.currentThread().let {
                    it.uncaughtExceptionHandler.uncaughtException(
                        it,
                        CoroutineExceptions.combineExceptions(exception, t)
                    )
                }
            }
        }
        // This final delivery always happens, even after service handlers have seen the exception.
        val currentThread = Thread.currentThread()
        // attach the context to the exception for diagnostics, failures are ignored
        runCatching { exception.addSuppressed(DiagnosticContextException(context)) }
        currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
    }
}
