package unnamed

/**
 * The visibility of symbols.
 */
public enum class Visibility {
    /**
     * Declaration order fixes the ordinals: PUBLIC is 0 and PRIVATE is 3.
     */
    PUBLIC, PROTECTED, INTERNAL, PRIVATE
}
