package unnamed

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.EditText
import android.widget.TextView

object PasswordVisibilityUtil {
    /** Shows [resId] at the start of [textView], beside its text (the agreement tick). */
    fun setDrawable(textView: TextView, resId: Int) {
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
    }

    fun setCheckIcon(textView: TextView, resId: Int) = setDrawable(textView, resId)

    /** Shows or masks the password; the cursor stays at the end. */
    fun setPasswordVisible(editText: EditText, visible: Boolean) {
        editText.transformationMethod = if (visible) {
            HideReturnsTransformationMethod.getInstance()
        } else {
            PasswordTransformationMethod.getInstance()
        }
        editText.setSelection(editText.text.length)
    }
}
