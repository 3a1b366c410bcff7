/*
 * Robolectric tests for small screen helpers: NumberUtil's price parsing, the buildSpan text
 * builder, StringUtils.checkNotEmpty, the PayTask payment result and DialogHelper's countdown
 * dialog. Toast checks read ShadowToast. The countdown test polls with await while the shadow main
 * looper is idled.
 */
package unnamed

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alipay.sdk.app.PayTask
import com.privovia.sweety.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ScreenHelpersTest {

    @Test
    fun numberUtilParsesPricesAndFallsBackToZero() {
        assertEquals(BigDecimal("19.9"), NumberUtil.parse("19.9"))
        // The results are BigDecimal, whose equals compares scale: 39.9 minus 19.9 is 20.0 with
        // one decimal place, which would not equal 20.
        assertEquals(BigDecimal("20.0"), NumberUtil.parse("39.9").subtract(NumberUtil.parse("19.9")))
        // Text that does not parse, including an empty string, gives zero rather than throwing.
        assertEquals(BigDecimal.ZERO, NumberUtil.parse("abc"))
        assertEquals(BigDecimal.ZERO, NumberUtil.parse(""))
    }

    @Test
    fun agreementSpanKeepsItsTextAndLink() {
        var opened = false
        // The activity supplies the context for the TextView.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TextView(activity).apply {
            text = buildSpan {
                append("我已同意")
                appendLink("《隐私政策》") {
                    setForegroundColor(Color.RED)
                    setClickListener { opened = true }
                }
            }.build()
        }
        val text = view.text as Spanned
        assertEquals("我已同意《隐私政策》", text.toString())
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        // The link follows the four characters of plain text, so it starts at index 4, and it is
        // the only clickable span.
        assertEquals(4, text.getSpanStart(links.single()))
        // Calling onClick directly runs the listener that was set through setClickListener.
        links.single().onClick(view)
        assertTrue(opened)
    }

    @Test
    fun checkNotEmptyToastsAndAnswersFalseWhenEmpty() {
        assertFalse(StringUtils.checkNotEmpty("", "请输入密码"))
        // On empty input, the given message is toasted.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast())
        // Clearing the toast record lets the null check below prove that the non-empty case shows
        // no toast.
        ShadowToast.reset()
        assertTrue(StringUtils.checkNotEmpty("secret", "请输入密码"))
        assertNull(ShadowToast.getLatestToast())
    }

    @Test
    fun alipayStandInAnswersUnpaidUnlessATestSaysPaid() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // payV2 answers with a map; without the flag, the status is not "9000" and memo gives a
        // reason.
        val unpaid = PayTask(activity).payV2("order=1", true)
        assertNotEquals("9000", unpaid["resultStatus"])
        assertTrue(unpaid["memo"]!!.isNotEmpty())

        // The flag is static on PayTask and makes the next payV2 call answer "9000".
        PayTask.nextPaymentPaid = true
        assertEquals("9000", PayTask(activity).payV2("order=2", true)["resultStatus"])
        // The hook covers one payment only.
        assertNotEquals("9000", PayTask(activity).payV2("order=3", true)["resultStatus"])
    }

    @Test
    fun countdownLabelEndsOnZero() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var ended = false
        // The dialog's iv_content view is the countdown label, and onEnd sets ended when the count
        // runs out.
        val label = DialogHelper.showCountdownDialog(activity, 1) { ended = true }.findViewById<TextView>(R.id.iv_content)
        await { ended }
        // Idling lets the last label update posted to the main thread run before the label is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("0", label.text.toString())

        // Dismissed early, the countdown stops and onEnd never comes.
        var early = false
        DialogHelper.showCountdownDialog(activity, 1) { early = true }.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        // Sleeps 1500 ms, then checks that onEnd still has not run.
        Thread.sleep(1500)
        assertFalse(early)
    }
}
