package unnamed

import kotlin.coroutines.Continuation

/**
 * The final state a coroutine hands on: its value, or Failed with the cause.
 */
internal object CompletionStates {
    class Failed(@JvmField val cause: Throwable)

    fun of(value: Any?, failure: Throwable?): Any? = if (failure != null) Failed(failure) else value

    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    fun <T> recoverResult(state: Any?, uCont: Continuation<T>): Result<T> =
        if (state is Failed) Result.failure(state.cause) else Result.success(state as T)
}
