package unnamed

internal object DebugFlags {
    private val assertionsEnabled = DebugFlags::class.java.desiredAssertionStatus()

    /** Whether the JVM runs this package with assertions (-ea). */
    fun isAssertionsEnabled(): Boolean = assertionsEnabled
}
