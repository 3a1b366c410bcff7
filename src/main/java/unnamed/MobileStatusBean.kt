package unnamed

import androidx.annotation.Keep

/**
 * Whether the signed-in account has a mobile number bound, and which.
 */
@Keep
data class MobileStatusBean(val mobile: String?, val isBind: Boolean?)
