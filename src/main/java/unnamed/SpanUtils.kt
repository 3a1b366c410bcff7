package unnamed

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View

/** Builds styled text piece by piece: plain text, and pieces with a colour, a size or a click action. */
object SpanUtils {
    class Builder {
        val text = SpannableStringBuilder()
    }

    /** The style of one piece; a piece with a click listener is clickable (and not underlined). */
    class Style {
        internal var color: Int? = null
        internal var size: Int? = null
        internal var onClick: (() -> Unit)? = null

        fun color(color: Int) { this.color = color }
        fun textSize(px: Int) { size = px }
        fun clickListener(listener: () -> Unit) { onClick = listener }
    }

    fun buildSpannable(block: (Builder) -> Unit): CharSequence = Builder().also(block).text

    fun appendText(builder: Builder, text: CharSequence) {
        builder.text.append(text)
    }

    /** Appends a group of pieces built by [block]. */
    fun appendSpan(builder: Builder, block: (Builder) -> Unit) = block(builder)

    fun appendClickable(builder: Builder, text: CharSequence, style: (Style) -> Unit) {
        val s = Style().also(style)
        val start = builder.text.length
        builder.text.append(text)
        val end = builder.text.length
        s.color?.let { builder.text.setSpan(ForegroundColorSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        s.size?.let { builder.text.setSpan(AbsoluteSizeSpan(it), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE) }
        s.onClick?.let { onClick ->
            builder.text.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
                override fun updateDrawState(ds: TextPaint) { ds.isUnderlineText = false }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
