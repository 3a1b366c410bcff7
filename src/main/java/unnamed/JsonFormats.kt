/*
 * Holds one shared Gson instance, reachable as a JVM field or through getGson, plus three
 * China-locale date patterns.
 */
package unnamed

import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Locale

object JsonFormats {
    @JvmField val gson = Gson()
    private val monthDayFormat = SimpleDateFormat("MM月dd日", Locale.CHINA)
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
    private val dateTimeFormat = SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA)

    fun getGson(): Gson = gson

}
