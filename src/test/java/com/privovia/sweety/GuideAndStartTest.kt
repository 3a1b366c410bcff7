/*
 * Robolectric tests of the guide's paging and its exits to MainActivity, of the
 * notification-listener service's manifest entry, and of DemoFragment's layout and one-time lazy
 * load, counted through a shadow that replaces its lazyLoadData.
 */
package com.privovia.sweety

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.service.notification.NotificationListenerService
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.privovia.sweety.service.ListenerService
import com.privovia.sweety.ui.DemoFragment
import com.privovia.sweety.ui.guide.GuideActivity
import com.privovia.sweety.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class GuideAndStartTest {

    /** Counts the calls of DemoFragment's own lazy hook (its body is empty). */
    @Implements(DemoFragment::class)
    class ShadowDemoFragment {
        /**
         * Robolectric runs this in place of DemoFragment.lazyLoadData while the shadow is active;
         * the count lives in the companion so the test can read and reset it.
         */
        @Implementation
        fun lazyLoadData() { lazyLoads++ }

        companion object { var lazyLoads = 0 }
    }

    /**
     * Clicks the control on the current page's view, then drains the main looper so page changes,
     * toasts and activity starts land before the next assertion.
     */
    private fun click(guide: GuideActivity, id: Int) {
        guide.views[guide.viewPager.currentItem].findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun assertOpensCamera(guide: GuideActivity) {
        // nextStartedActivity removes the recorded intent, so each guide instance can be checked
        // only once.
        assertEquals(MainActivity::class.java.name, shadowOf(guide).nextStartedActivity.component!!.className)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun guidePagesThroughFiveAndSkipOrStartOpenTheCamera() {
        val guide = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // The page labels read 1/5 to 5/5 across the guide's five views.
        assertEquals((1..5).map { "$it/5" }, guide.views.map { it.findViewById<TextView>(R.id.tv_page).text.toString() })
        click(guide, R.id.stvPre)
        // Previous on the first page toasts and stays on page 0.
        assertEquals("没有上一页", ShadowToast.getTextOfLatestToast())
        assertEquals(0, guide.viewPager.currentItem)
        click(guide, R.id.tv_next)
        click(guide, R.id.tv_next)
        assertEquals(2, guide.viewPager.currentItem)
        click(guide, R.id.stvPre)
        assertEquals(1, guide.viewPager.currentItem)
        click(guide, R.id.tv_jump)
        assertOpensCamera(guide)

        val again = Robolectric.buildActivity(GuideActivity::class.java).setup().get()
        // Four next clicks reach page 4 from page 0; the fifth checks the last-page case.
        repeat(5) { click(again, R.id.tv_next) }
        assertEquals(4, again.viewPager.currentItem) // next on the last page stays there
        assertEquals(View.VISIBLE, again.views[4].findViewById<View>(R.id.tv_start).visibility)
        click(again, R.id.tv_start)
        assertOpensCamera(again)
    }

    @Test
    fun listenerServiceIsDeclaredForTheSystemToBind() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.packageName)
        val info = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        assertEquals(ListenerService::class.java.name, info.name)
        assertEquals(Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE, info.permission)
        // The created service must return a non-null binder for the same intent the system binds
        // with.
        assertNotNull(Robolectric.buildService(ListenerService::class.java, intent).create().get().onBind(intent))
    }

    @Test
    @Config(shadows = [ShadowDemoFragment::class])
    fun demoFragmentInflatesItsLayoutAndLoadsLazilyOnce() {
        // Reset because the counter lives in a companion and outlives a single test.
        ShadowDemoFragment.lazyLoads = 0
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = DemoFragment()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // The root's tag, layout/fragment_demo_0, shows which layout was inflated.
        assertEquals("layout/fragment_demo_0", fragment.requireView().tag)
        assertEquals(1, ShadowDemoFragment.lazyLoads)
        // A full pause-to-resume cycle must not trigger a second lazy load.
        host.pause().stop().start().resume()
        assertEquals(1, ShadowDemoFragment.lazyLoads)
    }
}
