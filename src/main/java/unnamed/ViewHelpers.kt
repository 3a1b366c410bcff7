/*
 * Small view and colour helpers: extension functions change visibility, masking and colours
 * directly, and the objects wrap them for callers that pass the view or string as an argument,
 * with null views ignored.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * GONE rather than INVISIBLE, so the view also gives up its layout space.
 */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the text as it is, never masked like a password. */
fun TextView.maskRevealPassword() {
    transformationMethod = HideReturnsTransformationMethod.getInstance()
}

fun parseColor(color: String): Int = ColorUtil.parse(color)

fun Context.getResColor(id: Int): Int = ContextCompat.getColor(this, id)

object ColorUtil {
    /** "#RRGGBB" or "#AARRGGBB" to a colour int. */
    fun parse(color: String): Int = Color.parseColor(color)
}

object ViewVisibility {
    fun show(view: View?) {
        view?.show()
    }

    fun hide(view: View?) {
        view?.hide()
    }
}

object ViewClickUtil {
    fun click(view: View, block: (View) -> Unit) {
        view.setOnClickListener { block(it) }
    }
}
