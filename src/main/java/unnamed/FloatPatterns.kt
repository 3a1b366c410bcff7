package unnamed

object FloatPatterns {
    private const val DIGITS = "(\\p{Digit}+)"
    private const val HEX_DIGITS = "(\\p{XDigit}+)"
    private const val EXP = "[eE][+-]?$DIGITS"
    private const val HEX = "(0[xX]$HEX_DIGITS(\\.)?)|(0[xX]$HEX_DIGITS?(\\.)$HEX_DIGITS)"
    private const val NUMBER = "($DIGITS(\\.)?($DIGITS?)($EXP)?)|(\\.($DIGITS)($EXP)?)|(($HEX)[pP][+-]?$DIGITS)"

    /**
     * The text a float may be parsed from, as Kotlin's toFloatOrNull accepts it (the grammar of
     * java.lang.Double.valueOf): a decimal with an optional exponent, a hexadecimal float, NaN or
     * Infinity, with an optional sign, type suffix and surrounding blanks.
     */
    val floatRegex = Regex("[\\x00-\\x20]*[+-]?(NaN|Infinity|(($NUMBER)[fFdD]?))[\\x00-\\x20]*")
}
