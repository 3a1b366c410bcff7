package unnamed

/**
 * Something that gives a value.
 */
interface ValueSource<out T> {
    val value: T
}
