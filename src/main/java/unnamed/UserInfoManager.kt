/*
 * Keeps the user's state in MMKV key-value storage: login info, profile, membership, device id,
 * feature switches and a one-hour temporary membership. Profile, login and membership records are
 * stored as JSON through JsonFormats.gson and read back, and a parse failure is logged and
 * returned as null. getServerTime fetches a server clock over HTTP and seeds serviceTimeMillis,
 * which a main-looper handler then advances by one second per message 2. The temporary membership
 * is measured against that clock, so setTemporaryMemberTime and setMemberExpiryCheck depend on the
 * clock being fetched first. When the scheduled message 1 fires, ads are switched back on and
 * AddAdStartFeed is posted.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.cssq.base.config.ProjectConfig
import com.cssq.base.extension.toFormatStringYearMonthDay
import com.cssq.base.util.LogUtil
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.event.AddAdStartFeed
import com.privovia.sweety.event.LoginSuccessEvent
import com.privovia.sweety.event.RemoveAdStartFeed
import com.privovia.sweety.repository.bean.CenterInfoBean
import com.privovia.sweety.repository.bean.LoginInfoModel
import com.privovia.sweety.repository.bean.MemberInfo
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import org.greenrobot.eventbus.EventBus

object UserInfoManager {

    /**
     * Stays 0 until getServerTime parses a server reply, and from then on tickServiceTime adds
     * 1000 each second.
     */
    private var serviceTimeMillis: Long = 0 //服务器时间

    /**
     * Runs on the main looper, so the toast and the events happen on the UI thread. Message 1 ends
     * the temporary membership and message 2 keeps the clock ticking.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when (msg.what) {
                1 -> {
                    ToastUtil.showLong("您的会员体验已经到期")

                    // The flag is cleared before the event is posted, so a subscriber that reads
                    // it already sees ads enabled.
                    ProjectConfig.setRemoveAdFeed(false)
                    //发送消息显示广告
                    EventBus.getDefault().post(AddAdStartFeed())
                }

                2 -> {
                    // tickServiceTime re-posts message 2, so once started the clock advances every
                    // second for as long as the process lives.
                    tickServiceTime()
                }
            }
        }
    }

    /**
     * 保存会员信息
     */
    private fun saveMemberInfo(bean: CenterInfoBean) {
        // Only the membership fields are copied out, so MemberInfo can be read without parsing the
        // full profile.
        val memberInfo = MemberInfo(
            isVip = bean.isVip,
            isForeverVip = bean.isForeverVip,
            vipStartTime = bean.vipStartTime,
            vipExpireTime = bean.vipExpireTime,
            vipType = bean.vipType
        )
        MMKVUtil.save("MemberInfo", JsonFormats.gson.toJson(memberInfo))
    }

    fun getUserInfo(): CenterInfoBean? {
        return try {
            // The "{}" default parses to an empty bean rather than null, so with nothing stored
            // callers get a bean whose fields are unset.
            val info: String = MMKVUtil.get("UserInfo", "{}")
            JsonFormats.gson.fromJson(info, CenterInfoBean::class.java)
        } catch (e: Exception) {
            LogUtil.d("获取用户信息", e.message.toString())
            null
        }
    }

    /**
     * 授予权限
     */
    fun grantPermission(permissionName: String) {
        MMKVUtil.save(permissionName, true)
    }

    /**
     * 检查权限
     */
    fun isPermissionGranted(permissionName: String): Boolean {
        // The safe cast makes a stored value of another type read as false.
        return MMKVUtil.get(permissionName, false) as? Boolean == true
    }

    /**
     * 设置 是否开启磨皮 的效果
     */
    fun setMatteParticle(open: Boolean) {
        MMKVUtil.save("matteParticle", open)
    }

    /**
     * 获取 是否开启磨皮 的效果
     */
    fun isMatteParticle(): Boolean {
        return MMKVUtil.get("matteParticle", false) as? Boolean == true
    }

    /**
     * 设置 水印 的效果
     */
    fun setOpenWatermark(water: WatermarkType) {
        // Stored as the ordinal, so reordering the WatermarkType constants changes what existing
        // saved values mean.
        MMKVUtil.save("openWatermark", water.ordinal)
    }

    /**
     * 获取 水印 的效果
     */
    val openWatermark: Int get() {
        // Returns the raw ordinal, with WATER_0 when nothing is saved.
        return MMKVUtil.get("openWatermark", WatermarkType.WATER_0.ordinal)
    }

    /**
     * 设置 保存到本地相册
     */
    fun setSaveToAlbum(open: Boolean) {
        MMKVUtil.save("saveToAlbum", open)
    }

    /**
     * 获取 保存到本地相册
     */
    fun isSaveToAlbum(): Boolean {
        return MMKVUtil.get("saveToAlbum", false) as? Boolean == true
    }

    /**
     * 设置 自拍镜像
     */
    fun setSelfieMirrorImage(open: Boolean) {
        MMKVUtil.save("selfieMirrorImage", open)
    }

    /**
     * 获取 自拍镜像
     */
    fun isSelfieMirrorImage(): Boolean {
        return MMKVUtil.get("selfieMirrorImage", false) as? Boolean == true
    }

    /**
     * 临时会员 是否已经提示过
     */
    fun setTemporaryMemberShow() {
        MMKVUtil.save("temporaryMemberShow", true)
    }

    /**
     * 临时会员 是否已经提示过
     */
    fun isTemporaryMemberShow(): Boolean {
        return MMKVUtil.get("temporaryMemberShow", false) as? Boolean == true
    }

    /**
     * 保存 临时会员时间
     */
    fun setTemporaryMemberTime() {
        // The expiry is one hour past the server clock. With the clock at 1,000,000 ms, the saved
        // expiry is 4,600,000 ms.
        val expireTime = serviceTimeMillis + (60 * 60 * 1000) // 会员过期时间为 1小时
        MMKVUtil.save("TemporaryMemberTime", expireTime)
    }

    /**
     * 获取 临时会员到期时间
     */
    fun getTemporaryMemberTime(): Long {
        // A missing or non-Long value reads as 0, which isTemporaryMemberActive treats as expired.
        return MMKVUtil.get("TemporaryMemberTime", 0L) as? Long ?: 0L
    }

    /**
     * Counts the rewarded videos watched to the end.
     */
    fun increaseRewardCount() {
        // Read-modify-write of the stored count. A missing or non-Int value restarts the count at
        // 1.
        MMKVUtil.save("rewardCount", (MMKVUtil.get("rewardCount", 0) as? Int ?: 0) + 1)
    }

    /**
     * Hands the stored membership to ProjectConfig: a member (bought, per the backend's record) is
     * a member and sees no ads. The temporary membership does not make a member.
     */
    fun saveMemberState() {
        ProjectConfig.config.setMember(isVip())
        ProjectConfig.config.setADFree(isVip())
    }

    /**
     * Re-applies the stored state: the membership, and while the temporary membership is active its
     * ad removal and expiry timer.
     */
    fun refreshState() {
        saveMemberState()
        // The timer is re-armed and ads hidden only while the expiry is still ahead of the server
        // clock. An expired membership leaves the ad flags as they are.
        if (isTemporaryMemberActive()) enableAdRemoval()
    }

    /**
     * 获取当前服务器时间
     */
    fun getServiceTime(): Long {
        return serviceTimeMillis
    }

    /**
     * 保存登录信息
     */
    fun saveLoginSuccess(success: LoginInfoModel, loginType: Int) {
        // The event is posted after the save, so a subscriber that calls getToken or isLoggedIn
        // sees the new login.
        MMKVUtil.save("LoginInfo", JsonFormats.gson.toJson(success))

        EventBus.getDefault().post(LoginSuccessEvent(loginType))

    }

    /**
     * 获取登录信息
     */
    private fun getLoginInfo(): LoginInfoModel? {
        return try {
            val info: String = MMKVUtil.get("LoginInfo", "{}")
            JsonFormats.gson.fromJson(info, LoginInfoModel::class.java)
        } catch (e: Exception) {
            LogUtil.d("获取用户信息", e.message.toString())
            null
        }
    }

    /**
     * 保存用户手机号
     */
    fun saveMobile(mobile: String) {
        val info: LoginInfoModel? = getLoginInfo()
        // Keeps the other stored login fields and rewrites the whole record with the new mobile
        // number.
        info?.mobile = mobile
        MMKVUtil.save("LoginInfo", JsonFormats.gson.toJson(info))
    }

    /**
     * 获取用户昵称
     */
    fun getDisplayName(): String {
        if (isLoggedIn()) {
            val info: LoginInfoModel? = getLoginInfo()
            // A blank or missing nickname falls back to "用户" plus the user id, for example "用户0"
            // when no profile is stored.
            return info?.nickname?.takeIf { it.isNotEmpty() } ?: "用户${getUserId()}"
        }else{
            return "点击登录"
        }
    }

    /**
     * 获取用户VIP等级
     */
    fun getVipType(): String {
        // Falls back to "0" when no profile is stored or the profile has no vipType.
        return getUserInfo()?.vipType ?: "0"
    }

    /**
     * 获取用户头像
     */
    fun getHeadImgUrl(): String {
        return getUserInfo()?.headImgUrl ?: ""
    }

    /**
     * Unlike getHeadImgUrl, this returns null instead of an empty string, so callers can tell a
     * missing image apart.
     */
    fun getHeadImgUrlOrNull(): String? {
        return getUserInfo()?.headImgUrl
    }

    /**
     * 获取用户ID
     */
    fun getUserId(): String {
        return getUserInfo()?.userId ?: "0"
    }

    /**
     * 获取用户token
     */
    fun getToken(): String {
        return getLoginInfo()?.token ?: ""
    }

    /**
     * 获取保存ID
     */
    fun getDeviceId(): String {
        // The id is created lazily. The first call stores a random UUID, and later calls return
        // that same value until storage is cleared.
        var deviceId = MMKVUtil.get("DEVICES_ID_UUID", "") as String
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString()
            MMKVUtil.save("DEVICES_ID_UUID", deviceId)
        }
        return deviceId
    }

    /**
     * 判断是否是VIP
     */
    fun isVip(): Boolean {
        val memberInfo = getMemberInfo()
        // Either flag is enough. A missing record or a parse failure counts as not a member.
        return memberInfo?.isVip == true || memberInfo?.isForeverVip == true
    }

    /**
     * 获取会员信息
     */
    fun getMemberInfo(): MemberInfo? {
        return try {
            val info: String = MMKVUtil.get("MemberInfo", "{}")
            JsonFormats.gson.fromJson(info, MemberInfo::class.java)
        } catch (e: Exception) {
            LogUtil.d("获取会员信息", e.message.toString())
            null
        }
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(it: CenterInfoBean) {
        // Membership is saved as its own record first, so isVip reads it without parsing the whole
        // profile.
        saveMemberInfo(it)
        //保存到本地
        MMKVUtil.save("UserInfo", JsonFormats.gson.toJson(it))
    }

    /**
     * 判断是否登录
     */
    fun isLoggedIn(): Boolean {
        // A login counts only when a non-empty token is stored. clearUserData removes that token.
        val token = getLoginInfo()?.token
        return !token.isNullOrEmpty()
    }

    /**
     * 清除用户数据
     */
    fun clearUserData() {
        // The device id, the settings and the temporary expiry are kept. Only the login,
        // membership and profile records are removed.
        MMKVUtil.delete("LoginInfo")
        MMKVUtil.delete("MemberInfo")
        MMKVUtil.delete("UserInfo")
    }

    /**
     * 判断临时会员是否生效
     */
    fun isTemporaryMemberActive(): Boolean {
        // With nothing stored and the clock unset, both values are 0 and this is false. With an
        // expiry of 4,600,000 and a clock of 2,000,000, it is true.
        return getTemporaryMemberTime() > serviceTimeMillis
    }

    fun tickServiceTime() {
        serviceTimeMillis += 1000
        // Removing the pending message 2 first keeps a single tick queued, so repeated calls, such
        // as one per server-time fetch, do not speed the clock up.
        handler.removeMessages(2)
        val message = handler.obtainMessage()
        message.what = 2
        handler.sendMessageDelayed(message, 1000)
    }

    /**
     * 移除广告
     */
    fun enableAdRemoval() {
        //计时
        setMemberExpiryCheck()

        // The ad flag is set and the event posted even when setMemberExpiryCheck scheduled
        // nothing, for example while the clock is still 0.
        ProjectConfig.setRemoveAdFeed(true)
        //发送消息取消显示广告
        EventBus.getDefault().post(RemoveAdStartFeed())
    }

    fun markTodayShown() {
        // Stores true under today's date formatted as year-month-day in the device's time, so each
        // day gets its own key.
        MMKVUtil.save(Calendar.getInstance().time.toFormatStringYearMonthDay(), true)
    }

    /**
     * 临时会员到期时间
     */
    fun setMemberExpiryCheck() {
        // Members skip the timer, so message 1 is never scheduled to re-enable ads for them.
        if (ProjectConfig.getConfig().isMember()){
            return
        }
        //计算临时会员剩余时间
        val time = getTemporaryMemberTime() - getServiceTime()

        // Without a fetched clock the remaining time means nothing, so nothing is scheduled. With
        // an expiry of 4,600,000 and a clock of 1,000,000, time is 3,600,000, which logs 3600s and
        // delays message 1 by that many milliseconds.
        if (getServiceTime() == 0L) return

        LogUtil.d("ydk", "临时会员还剩${time / 1000}s")

        // An expired or absent membership schedules nothing. Removing message 1 first keeps only
        // one expiry pending.
        if (time > 0) {
            handler.removeMessages(1)
            val message = handler.obtainMessage()
            message.what = 1
            handler.sendMessageDelayed(message, time)
        }
    }

    /**
     * 获取服务器时间
     */
    fun getServerTime(callBack: (Date) -> Unit) {
        LogUtil.d("ydk", "开始获取服务时间")
        // The request runs on the IO dispatcher and the clock update hops to Main. Each fallback
        // callBack(Date()) runs on the IO thread, however.
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val client = OkHttpClient()
                // The system property time.url points the time server elsewhere (the backend replacement).
                val url = System.getProperty("time.url", "https://worldtimeapi.org/api/ip")
                val request = Request.Builder().url(url).build()
                val response = client.newCall(request).execute()
                if (response.isSuccessful) {
                    val jsonResponse = response.body?.string()
                    // Expects JSON with a datetime field. A missing field or a non-JSON body
                    // throws, and the catch answers with the device's current time.
                    val timeZone = JSONObject(jsonResponse).getString("datetime")
                    if (timeZone.length > 19) {
                        // Keeps only the date-and-time part, without fraction or offset, and turns
                        // the T into a space to fit the pattern. The result is parsed in the
                        // device's default time zone.
                        val cutTime = timeZone.substring(0, 19).replace("T", " ")
                        val serverDate = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cutTime)
                        withContext(Dispatchers.Main) {
                            LogUtil.d("ydk", "服务时间：${serverDate.time}")
                            serviceTimeMillis = serverDate.time
                            // Only this path sets the server clock and starts the tick. The
                            // fallback paths leave serviceTimeMillis unchanged.
                            tickServiceTime()
                            callBack(serverDate)
                        }
                    } else {
                        callBack(Date())
                    }
                } else {
                    response.close()
                    callBack(Date())
                }
            } catch (e: Exception) {
                callBack(Date())
            }
        }
    }
}
