package unnamed

import com.cssq.base.util.ToastUtil

object StringUtils {
    /** False, after toasting [message], when [text] is empty. */
    fun checkNotEmpty(text: String?, message: String): Boolean {
        if (text.isNullOrEmpty()) {
            ToastUtil.showShort(message)
            return false
        }
        return true
    }
}
