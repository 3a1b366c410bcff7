package unnamed

/**
 * Seconds counted by a timer thread and read on the main thread.
 */
class SecondsCounter {
    @Volatile
    var value = 0
}
