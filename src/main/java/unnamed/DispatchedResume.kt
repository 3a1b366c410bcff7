@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlin.coroutines.Continuation

internal object DispatchedResume {
    /**
     * Resumes with result, or with the cancellation exception when the continuation's job is no
     * longer active.
     */
    fun <T> resumeCancellableWith(continuation: Continuation<T>, result: Result<T>) {
        val job = continuation.context[Job]
        if (job != null && !job.isActive) {
            continuation.resumeWith(Result.failure(job.getCancellationException()))
        } else {
            continuation.resumeWith(result)
        }
    }
}
