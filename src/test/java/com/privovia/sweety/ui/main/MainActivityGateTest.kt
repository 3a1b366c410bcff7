/*
 * Tests what stands between launching MainActivity and a usable camera: the camera and storage
 * permission gate, the first-run chain of ads, trial offer and agreement, the one-hour trial
 * measured on the served clock, paid membership, and pressing back twice to exit. reset registers
 * a single back camera and clears the static ad and membership switches. release frees the camera
 * and stops the backend server after each test. launch can start as a returning user, and answer
 * plays back the system's reply to the pending permission request.
 */
package com.privovia.sweety.ui.main

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Camera
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cssq.ad.SQAdManager
import backend.BackendServer
import com.cssq.base.config.Config
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.privovia.sweety.R
import com.privovia.sweety.ui.mine.activity.SetActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.CameraControl
import unnamed.UserInfoManager
import unnamed.await
import unnamed.buy
import unnamed.camera
import unnamed.smsLogin
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class MainActivityGateTest {

    @Before
    fun reset() {
        // Only one camera exists here, camera 0 facing back.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ProjectConfig.config.isMember = false
        ProjectConfig.config.isADFree = false
        ProjectConfig.removeAdFeed = false
        SQAdManager.isOnlySplashAd = false
        SQAdManager.shownAds.clear()
    }

    @After
    fun release() {
        CameraControl.release(true)
        BackendServer.stop()
    }

    /**
     * Moves the main looper clock by ms and runs every task due by then; with 0 it runs only what
     * is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Launches the camera screen; a returning user has agreed and was offered the trial. */
    private fun launch(returning: Boolean = true): MainActivity {
        // A returning user has a stored agreement and has already been offered the trial, so
        // launch shows neither.
        if (returning) {
            MMKVUtil.save("has_show_agreement", true)
            UserInfoManager.setTemporaryMemberShow()
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Answers the pending permission request as Android does: the system's result for it, delivered to the activity. */
    private fun answer(main: MainActivity, result: Int) {
        // Robolectric records the permission request as an activity started for result, and the
        // three names must come in this order.
        val asked = shadowOf(main).nextStartedActivityForResult.intent
        val names = asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")!!
        assertEquals(listOf(CAMERA, READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE), names.toList())
        // On a grant the shadow application grants the same names too, so later permission checks
        // agree with the result delivered.
        if (result == PackageManager.PERMISSION_GRANTED) shadowOf(main.application).grantPermissions(*names)
        // Delivers the request's names and one result per name, all the same value, as the
        // activity's permission result.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { result }))
        idle()
    }

    @Test
    fun hintLayerStaysUntilCameraAndStorageAreGranted() {
        val main = launch()
        val b = main.mDataBinding
        assertEquals(View.VISIBLE, b.hintLayout.visibility)
        assertEquals(View.GONE, b.glsurfaceviewCamera.visibility)

        // The shutter shows an explanation dialog with the camera permission text and asks for the
        // permissions.
        b.ivCamera.performClick()
        val tips = ShadowDialog.getLatestDialog()
        assertTrue(tips.findViewById<TextView>(R.id.tv_des).text.contains("相机权限 权限使用说明"))
        // After a denial the explanation closes, a dialog with a confirm button appears, and the
        // hint stays.
        answer(main, PackageManager.PERMISSION_DENIED)
        assertFalse(tips.isShowing)
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure)) // denied for good: offer settings
        assertEquals(View.VISIBLE, b.hintLayout.visibility)

        // The hint's button asks again, and a grant hides the hint, shows the preview and lets the
        // countdown panel open.
        b.btnRequestPermission.performClick()
        answer(main, PackageManager.PERMISSION_GRANTED)
        assertEquals(View.GONE, b.hintLayout.visibility)
        assertEquals(View.VISIBLE, b.glsurfaceviewCamera.visibility)
        assertTrue(shadowOf(camera()).isPreviewing) // the engine opened the camera
        b.ivCountdown.performClick()
        assertEquals(View.VISIBLE, b.llCountdownPanel.visibility)
    }

    @Test
    fun firstRunChainOffersTheTrialThenAsksForTheAgreement() {
        val main = launch(returning = false)
        assertEquals(listOf("interstitial", "banner"), SQAdManager.shownAds) // then the VIP offer with its banner
        // Accepting the offer starts a trial of 3,600,000 ms, one hour, after the service time; it
        // removes the feed ads without making the user a member.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick()
        assertEquals(3_600_000L, UserInfoManager.getTemporaryMemberTime() - UserInfoManager.getServiceTime())
        assertTrue(UserInfoManager.isTemporaryMemberActive())
        assertTrue(ProjectConfig.removeAdFeed)
        assertFalse(ProjectConfig.config.isMember)

        assertEquals(listOf("interstitial", "banner", "reward", "interstitial", "feed"), SQAdManager.shownAds)
        val agreement = ShadowDialog.getLatestDialog()
        // Agreeing closes the dialog once 700 ms of clock time have passed, and stores the flag.
        agreement.findViewById<View>(R.id.btn_agree).performClick()
        idle(700)
        assertFalse(agreement.isShowing)
        assertTrue(MMKVUtil.get("has_show_agreement", false))
        main.finish()

        // Next launch: ads off during the trial, offer already made, agreement saved.
        SQAdManager.shownAds.clear()
        // The second launch shows one interstitial and no new dialog, so the latest dialog is
        // still the old agreement.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("interstitial"), SQAdManager.shownAds)
        assertTrue(ShadowDialog.getLatestDialog() === agreement)
    }

    @Test
    fun offerClosesAfterThreeSecondsAndTheSavedAgreementIsNotAskedAgain() {
        // The agreement is stored but the trial has not been offered, so launch shows only the
        // offer.
        MMKVUtil.save("has_show_agreement", true)
        launch(returning = false)
        val offer = ShadowDialog.getLatestDialog()
        val close = offer.findViewById<View>(R.id.iv_cancel)
        assertEquals(View.GONE, close.visibility)
        // The close button stays hidden for the first 3000 ms and is then shown.
        idle(3000)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        // Closing adds another interstitial, opens no further dialog and starts no trial.
        assertEquals(listOf("interstitial", "banner", "interstitial"), SQAdManager.shownAds)
        assertTrue(ShadowDialog.getLatestDialog() === offer)
        assertFalse(offer.isShowing)
        assertFalse(UserInfoManager.isTemporaryMemberActive())
    }

    @Test
    fun trialOnTheServedClockEndsAfterAnHourAndStaysEnded() {
        BackendServer.start()
        launch(returning = false)
        val now = System.currentTimeMillis()
        // The service time is accepted once it lies within 2 seconds of the device clock.
        await { abs(UserInfoManager.getServiceTime() - now) < 2000 } // the camera screen asked the time server
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_submit).performClick() // the rewarded video
        assertTrue(UserInfoManager.isTemporaryMemberActive())
        assertTrue(ProjectConfig.removeAdFeed)

        // One hour of looper time ends the trial: feed ads return and the expiry toast shows. A
        // new launch does not bring the trial back.
        idle(3_600_000)
        assertFalse(UserInfoManager.isTemporaryMemberActive())
        assertFalse(ProjectConfig.removeAdFeed)
        assertEquals("您的会员体验已经到期", ShadowToast.getTextOfLatestToast())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertFalse(ProjectConfig.removeAdFeed)
    }

    @Test
    fun paidMemberStartsWithoutTheLeadingInterstitial() {
        BackendServer.start()
        smsLogin("13800000061")
        buy("3")
        launch()
        // Waits until the screen's fetch has set ad-free, then checks that a fresh Config reads
        // both flags as stored.
        await { ProjectConfig.config.isADFree } // the camera screen fetched the membership
        assertTrue(Config().isADFree && Config().isMember) // as a fresh start's switches read them
        SQAdManager.shownAds.clear()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(listOf("interstitial"), SQAdManager.shownAds) // the chain's second one only
    }

    @Test
    fun backTwiceWithinTwoSecondsExitsAndSettingsOpens() {
        val main = launch()
        main.mDataBinding.ivSetting.performClick()
        assertEquals(SetActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Back presses at 5000 ms and then 2500 ms later are too far apart, so the second only
        // counts as a new first press; a third press 1500 ms after that falls within the window
        // and finishes the activity.
        idle(5000) // the device clock is past its first two seconds
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        idle(2500)
        main.onBackPressed()
        assertFalse(main.isFinishing)
        idle(1500)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
