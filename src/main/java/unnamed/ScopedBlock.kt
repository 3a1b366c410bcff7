/*
 * Two-argument function type whose invoke takes both parameters and returns R.
 */
package unnamed

public interface ScopedBlock<P1, P2, R> : Function<R> {
    public fun invoke(p1: P1, p2: P2): R
}
