/*
 * Checks app rules across several helpers under Robolectric. It covers the one-hour rewarded trial
 * and its expiry event, the order in which TaskChain runs ad, custom and privacy tasks, and single
 * EventBus registration. It also checks number parsing against the Kotlin standard library, dp and
 * sp conversion at xxhdpi, and the channel code picked for each manufacturer. Counter is the
 * shared EventBus subscriber that counts AddAdStartFeed and String events. runChain records each
 * task the chain hands to its listener, together with the number of ads shown so far.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.cssq.ad.SQAdManager
import com.cssq.ad.taskchain.TaskChain
import com.cssq.ad.taskchain.TaskType
import com.cssq.ad.taskchain.TaskType.CUSTOM_1
import com.cssq.ad.taskchain.TaskType.INTERSTITIAL_1
import com.cssq.ad.taskchain.TaskType.PRIVACY
import com.cssq.ad.taskchain.listener.TaskChainListener
import com.cssq.base.config.ProjectConfig
import com.privovia.sweety.event.AddAdStartFeed
import java.math.BigDecimal
import java.time.Duration
import kotlin.text.toFloatOrNull as stdToFloatOrNull
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class AppRulesTest {

    /**
     * The two counters let tests check how many times each event type was delivered, including
     * zero.
     */
    class Counter {
        var adsBack = 0
        var strings = 0

        @Subscribe
        fun onAdsBack(e: AddAdStartFeed) { adsBack++ }

        @Subscribe
        fun onString(e: String) { strings++ }
    }

    /**
     * Builds a new activity on every access without creating it. runChain stores one instance so
     * that all its TaskChain calls use the same activity.
     */
    private val activity: Activity get() = Robolectric.buildActivity(Activity::class.java).get()

    @Test
    fun rewardedTrialLastsOneHourThroughUserInfoManager() {
        val counter = Counter().also { EventBus.getDefault().register(it) }
        UserInfoManager.tickServiceTime() // the server clock is known from here on
        SQAdManager.showRewardVideo(activity, {
            UserInfoManager.setTemporaryMemberTime()
            UserInfoManager.enableAdRemoval()
            UserInfoManager.saveMemberState()
        }, {})
        assertTrue(UserInfoManager.isTemporaryMemberActive())
        assertTrue(ProjectConfig.removeAdFeed)
        assertFalse(ProjectConfig.config.isMember) // a trial is not a purchase

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59))
        assertTrue(UserInfoManager.isTemporaryMemberActive())
        assertEquals(0, counter.adsBack)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        assertFalse(UserInfoManager.isTemporaryMemberActive())
        assertFalse(ProjectConfig.removeAdFeed)
        assertEquals(1, counter.adsBack)
        EventBus.getDefault().unregister(counter)
    }

    /** Runs the chain as the camera screens build it; the listener ends CUSTOM_1 and PRIVACY itself. */
    private fun runChain(agreementShown: Boolean): List<String> {
        val seen = ArrayList<String>()
        val act = activity
        // Two interstitials surround the custom task. PRIVACY is appended at the end only when the
        // agreement has not been shown.
        val tasks = arrayListOf(INTERSTITIAL_1, CUSTOM_1, INTERSTITIAL_1)
        if (!agreementShown) tasks.add(PRIVACY)
        SQAdManager.shownAds.clear()
        TaskChain.setTask(act, tasks, object : TaskChainListener {
            override fun task(type: TaskType) {
                // Each entry records the task with the ad count at the moment it starts. The count
                // rising from 0 to 1 to 2 shows each interstitial showed one ad before the chain
                // moved on.
                seen.add("$type/ads=${SQAdManager.shownAds.size}")
                // INTERSTITIAL_1 is not advanced here, because the chain moves past it after its
                // ad. Every other task must be ended by the listener.
                if (type != INTERSTITIAL_1) {
                    TaskChain.nextTask(act, type)
                    TaskChain.nextTask(act, type) // a second call for the same task is ignored
                }
            }

            override fun taskComplete() { seen.add("complete") }
        })
        TaskChain.startTask(act)
        return seen
    }

    @Test
    fun taskChainRunsInOrderWithAndWithoutAgreement() {
        // Without the agreement, PRIVACY runs last with both ads counted, then the chain
        // completes. With the agreement, the chain completes straight after the second
        // interstitial.
        assertEquals(
            listOf("INTERSTITIAL_1/ads=0", "CUSTOM_1/ads=1", "INTERSTITIAL_1/ads=1", "PRIVACY/ads=2", "complete"),
            runChain(agreementShown = false)
        )
        assertEquals(
            listOf("INTERSTITIAL_1/ads=0", "CUSTOM_1/ads=1", "INTERSTITIAL_1/ads=1", "complete"),
            runChain(agreementShown = true)
        )
    }

    @Test
    fun eventBusRegisterRegistersOnce() {
        val counter = Counter()
        EventBus.getDefault().register(counter) // as the SDK base activity does when regEvent() is true
        EventBusRegister.register(counter)
        EventBusRegister.register(counter)
        EventBus.getDefault().post("hello")
        assertEquals(1, counter.strings)
        EventBus.getDefault().unregister(counter)
    }

    @Test
    fun numberParsersAcceptWhatKotlinAccepts() {
        val good = listOf("1", "1.5", "-2e3", ".5", "1.", "+1E-3", " 3.0f ", "2d", "NaN", "-Infinity", "0x1p3")
        val bad = listOf("", " ", "abc", "1.2.3", "e5", "1e", "--1", "0x", "1,5", ".", "1f5")
        for (s in good + bad) assertEquals(s, s.stdToFloatOrNull(), s.toFloatOrNull())
        for (s in good) assertTrue(s, FloatPatterns.floatRegex.matches(s))
        for (s in bad) assertNull(s, s.toFloatOrNull())
        assertEquals(BigDecimal("-2E+3"), "-2e3".toBigDecimalOrNull())
        assertEquals(BigDecimal("0.5"), ".5".toBigDecimalOrNull())
        assertNull("NaN".toBigDecimalOrNull())
        assertNull("1.2.3".toBigDecimalOrNull())
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    fun dpAndSpUseTheDisplayDensity() {
        assertEquals(30, DisplayUtils.dpToPx(10))
        assertEquals(48, DisplayUtils.spToPx(16))
    }

    @Test
    fun channelCodeFollowsTheRom() {
        val codes = mapOf("HUAWEI" to "004", "HONOR" to "004", "Xiaomi" to "003", "OPPO" to "001",
            "realme" to "001", "vivo" to "002", "Google" to "000")
        for ((maker, code) in codes) {
            ShadowBuild.setManufacturer(maker)
            assertEquals(maker, code, RomChannelProvider.getChannelCode())
        }
    }
}
