/*
 * Wraps a Java class as a declaration container without Kotlin reflection; equality and hashing
 * use only jClass, so moduleName never makes two references differ.
 */
package unnamed

internal class ClassReference(
    override val jClass: Class<*>,
    private val moduleName: String
) : ClassBasedDeclarationContainer {
    override fun equals(other: Any?): Boolean = other is ClassReference && jClass == other.jClass
    override fun hashCode(): Int = jClass.hashCode()
    override fun toString(): String = jClass.toString() + " (Kotlin reflection is not available)"
}
