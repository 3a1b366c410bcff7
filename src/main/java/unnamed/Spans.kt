package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/**
 * Styled text built piece by piece: each piece keeps the colour, click and size of its style.
 * The login screens name the pieces buildSpan/append/appendLink and span/text; VipActivity uses
 * SpanUtil.build with append(text) { size(px) }. All of them end here.
 */
class SpanBuilder {
    private val builder = SpannableStringBuilder()

    fun append(text: CharSequence, style: SpanStyle.() -> Unit): SpanBuilder {
        val start = builder.length
        builder.append(text)
        SpanStyle().apply(style).applyTo(builder, start, builder.length)
        return this
    }

    fun build(): CharSequence = builder

    fun toSpannable(): Spannable = builder
}

/**
 * The style of one piece. A click makes it a link; links receive taps only through the
 * TextView's LinkMovementMethod.
 */
class SpanStyle {
    private var color: Int? = null
    private var click: (() -> Unit)? = null
    private var sizePx: Int? = null

    fun setForegroundColor(color: Int) {
        this.color = color
    }

    fun setColor(color: Int) = setForegroundColor(color)

    fun setClickListener(listener: () -> Unit) {
        click = listener
    }

    fun setClick(listener: () -> Unit) = setClickListener(listener)

    fun size(px: Int) {
        sizePx = px
    }

    internal fun applyTo(text: SpannableStringBuilder, start: Int, end: Int) {
        val flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        color?.let { text.setSpan(ForegroundColorSpan(it), start, end, flags) }
        sizePx?.let { text.setSpan(AbsoluteSizeSpan(it), start, end, flags) }
        click?.let { onClick ->
            text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()

                // Keeps the piece's own colour (a link would otherwise take the link colour) and
                // drops the underline.
                override fun updateDrawState(ds: TextPaint) {
                    color?.let { ds.color = it }
                    ds.isUnderlineText = false
                }
            }, start, end, flags)
        }
    }
}

fun buildSpan(block: SpanBuilder.() -> Unit): SpanBuilder = SpanBuilder().apply(block)

fun span(block: SpanBuilder.() -> Unit): SpanBuilder = buildSpan(block)

/** Plain text. */
fun SpanBuilder.append(text: CharSequence): SpanBuilder = append(text) {}

fun SpanBuilder.text(text: CharSequence): SpanBuilder = append(text) {}

/** A styled piece, usually a link. */
fun SpanBuilder.appendLink(text: CharSequence, style: SpanStyle.() -> Unit): SpanBuilder = append(text, style)

fun SpanBuilder.span(text: CharSequence, style: SpanStyle.() -> Unit): SpanBuilder = append(text, style)

object SpanUtil {
    fun build(block: SpanBuilder.() -> Unit): SpanBuilder = buildSpan(block)
}
