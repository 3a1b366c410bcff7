package unnamed

/**
 * Where a saved photo was written.
 */
data class SaveResult(val filePath: String)
