/*
 * Logs each event name, then reports it to Umeng analytics with the app context and the channel as
 * the label.
 */
package unnamed

import com.cssq.base.config.AppInfo
import com.cssq.base.util.LogUtil
import com.cssq.base.util.Utils
import com.umeng.analytics.MobclickAgent

/**
 * 友盟事件统计上报
 */
object UmengEventTracker {

    /**
     * 统计上报事件
     */
    fun trackEvent(action: String) {
        LogUtil.e("xcy-umeng-$action")
        MobclickAgent.onEvent(Utils.getApp(), action, AppInfo.channel)
    }
}
