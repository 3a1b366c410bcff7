package unnamed

import android.app.Activity
import android.view.ViewGroup
import com.cssq.ad.SQAdManager

object AdBannerLoader {
    /** Loads a banner ad into [container]; [adId] and [extras] are the ad request's id and parameters. */
    fun loadAd(activity: Activity, container: ViewGroup, adId: String, extras: LinkedHashMap<String, Any>) {
        SQAdManager.showBanner(activity, container)
    }
}
