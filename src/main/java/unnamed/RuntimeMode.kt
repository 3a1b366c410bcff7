/*
 * Abstract mode with an integer level. The companion is itself a mode that forwards its level to a
 * default taken once from PlatformSupport.current.
 */
package unnamed

import java.io.Serializable

abstract class RuntimeMode {
    abstract val level: Int

    companion object RuntimeModeImpl : RuntimeMode(), Serializable {
        // platform-provided implementation that the companion delegates to
        private val DEFAULT: RuntimeMode = PlatformSupport.current.defaultMode()

        fun defaultMode(): RuntimeMode = DEFAULT

        private object SerializedForm : Serializable {
            private const val serialVersionUID: Long = 0

            private fun readResolve(): Any = RuntimeModeImpl
        }

        /**
         * Serializing writes the marker object, whose readResolve returns this companion, so
         * deserializing yields the same single instance.
         */
        private fun writeReplace(): Any = SerializedForm

        override val level: Int
            get() = defaultMode().level
    }
}
