package unnamed

import androidx.core.content.ContextCompat
import com.cssq.base.util.Utils

object ResourceHelper {
    /** The colour resource [id] read from the application's resources. */
    fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)
}
