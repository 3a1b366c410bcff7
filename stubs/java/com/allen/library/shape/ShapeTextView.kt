// Stand-in for the ShapeView library (com.allen.library.shape): a TextView whose background its
// shapeBuilder draws.
package com.allen.library.shape

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class ShapeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextView(context, attrs, defStyleAttr) {
    var shapeBuilder: ShapeBuilder? = ShapeBuilder()
}
