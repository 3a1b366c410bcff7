/*
 * Converts dp and sp sizes to whole pixels through Android's TypedValue.
 */
package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue

object DisplayUtils {
    fun getDisplayMetrics(): DisplayMetrics {
        return CoreKit.getContext().resources.displayMetrics
    }

    /**
     * 将dp值转换为px
     * @param dp 需要转换的dp值
     * @return 转换后的px值
     */
    fun dpToPx(dp: Int): Int {
        // Uses the system display metrics rather than the app context's, and toInt truncates: at
        // density 1.5, 3 dp becomes 4.5 and then 4 px.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            Resources.getSystem().displayMetrics
        ).toInt()
    }

    /**
     * 将sp值转换为px
     * @param sp 需要转换的sp值
     * @return 转换后的px值
     */
    fun spToPx(sp: Int): Int {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_SP,
            sp.toFloat(),
            getDisplayMetrics()
        ).toInt()
    }
}
