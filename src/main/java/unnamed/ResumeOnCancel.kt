/*
 * Resumes the wrapped continuation with Unit whenever the handler is invoked, ignoring the cause.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

private class ResumeOnCancel(
    private val continuation: CancellableContinuation<Unit>
): CancelHandler() {

    override fun invoke(cause: Throwable?) {
        continuation.resume(Unit)
    }
}
