package unnamed

import java.math.BigDecimal

object NumberUtil {
    /** The number in [text] ("19.9"), or zero when it is not a number. */
    fun parse(text: String): BigDecimal = text.toBigDecimalOrNull() ?: BigDecimal.ZERO
}
