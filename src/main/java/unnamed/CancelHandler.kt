package unnamed

/**
 * A handler for CancellableContinuation.invokeOnCancellation; it gets the cancel cause.
 */
abstract class CancelHandler : (Throwable?) -> Unit
