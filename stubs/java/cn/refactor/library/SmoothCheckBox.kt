// Stand-in for the SmoothCheckBox library's animated tick box (not served): a plain CheckBox with
// the library's setChecked(checked, animate) call; the animation is left out.
package cn.refactor.library

import android.content.Context
import android.util.AttributeSet
import android.widget.CheckBox

class SmoothCheckBox(context: Context, attrs: AttributeSet?) : CheckBox(context, attrs) {
    fun setChecked(checked: Boolean, animate: Boolean) = setChecked(checked)
}
