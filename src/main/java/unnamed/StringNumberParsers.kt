/*
 * Parse a string to BigDecimal or Float only after it matches a shared float pattern; a mismatch
 * or a NumberFormatException gives null.
 */
package unnamed

import java.math.BigDecimal

fun String.toBigDecimalOrNull(): BigDecimal? =
    try {
        if (FloatPatterns.floatRegex.matches(this)) BigDecimal(this) else null
    } catch (e: NumberFormatException) {
        null
    }

fun String.toFloatOrNull(): kotlin.Float? =
    try {
        if (FloatPatterns.floatRegex.matches(this)) toFloat() else null
    } catch (e: NumberFormatException) {
        null
    }
