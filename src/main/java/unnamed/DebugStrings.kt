package unnamed

internal object DebugStrings {
    /** The object's identity hash in hex. */
    fun hexAddress(obj: Any): String = Integer.toHexString(System.identityHashCode(obj))
}
