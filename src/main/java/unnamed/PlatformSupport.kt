package unnamed

/**
 * What the running platform offers, picked once from the Java version it runs.
 */
internal class PlatformSupport(private val javaVersion: Int) {
    /** The platform's default mode: its level is the platform's Java version (8, 11, 17; 0 on Android). */
    fun defaultMode(): RuntimeMode = object : RuntimeMode() {
        override val level: Int = javaVersion
    }

    companion object {
        @JvmField
        val current = PlatformSupport(
            System.getProperty("java.specification.version").orEmpty()
                .substringAfter("1.").substringBefore('.').toIntOrNull() ?: 0
        )
    }
}
