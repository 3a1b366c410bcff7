// Stand-in for the maker's SDK (com.cssq.base): date formatting extensions.
package com.cssq.base.extension

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.toFormatStringYearMonthDay(): String = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(this)
