package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Attached as a suppressed exception so a report shows the coroutine context it failed in.
 */
class DiagnosticContextException(context: CoroutineContext) : RuntimeException(context.toString())
