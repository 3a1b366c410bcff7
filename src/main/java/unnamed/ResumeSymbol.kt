package unnamed

/**
 * A marker compared by identity.
 */
class ResumeSymbol(private val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
