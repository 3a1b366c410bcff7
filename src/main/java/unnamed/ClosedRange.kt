package unnamed

public interface ClosedRange<T : Comparable<T>> {

    /**
     * The lowest value that belongs to the range.
     */
    public fun getStart(): T

    /**
     * The highest value that belongs to the range.
     */

    public fun getEndInclusive(): T

    /**
     * Both ends are inclusive. For 1..3, contains(3) is true; when start > end, nothing is
     * contained.
     */
    public operator fun contains(value: T): Boolean = value >= getStart() && value <= getEndInclusive()

    /**
     * Checks whether the range is empty.
     */
    public fun isEmpty(): Boolean = getStart() > getEndInclusive()
}
