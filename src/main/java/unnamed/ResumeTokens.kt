package unnamed

internal object ResumeTokens {
    /** Answered when a waiting operation can be resumed. */
    @JvmField
    val RESUME_TOKEN = ResumeSymbol("RESUME_TOKEN")
}
