/*
 * Value source holding an already computed value, whose toString delegates to that value.
 */
package unnamed

import java.io.Serializable

internal class InitializedValue<T>(override val value: T) : ValueSource<T>, Serializable {
    override fun toString(): String = value.toString()
}
