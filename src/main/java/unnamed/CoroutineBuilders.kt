/*
 * Thin pass-throughs over the kotlinx.coroutines builders async, launch and withContext, gathered
 * in one object. Each forwards its arguments unchanged. The optional context and start default to
 * an empty context and default start, so the scope's own context and immediate scheduling apply.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

object CoroutineBuilders {
    fun <T> startAsync(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> T
    ): Deferred<T> = scope.async(context, start, block)

    fun launchCoroutine(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        start: CoroutineStart = CoroutineStart.DEFAULT,
        block: suspend CoroutineScope.() -> Unit
    ): Job = scope.launch(context, start, block)

    suspend fun <T> withContextOf(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T = withContext(context, block)
}
