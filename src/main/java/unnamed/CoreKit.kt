/*
 * Wraps Utils.getApp so callers get the application context rather than an activity's.
 */
package unnamed

import android.content.Context
import com.cssq.base.util.Utils

object CoreKit {
    /** The application context. */
    fun getContext(): Context = Utils.getApp()
}
