// Stand-in for the ShapeView library (com.allen.library.shape): builds a view's background as a
// GradientDrawable (solid colour, stroke, corner radius). The app calls some of its members by
// their obfuscated names (D, G, l, e).
package com.allen.library.shape

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View

class ShapeBuilder {
    private var solidColor = Color.TRANSPARENT
    private var strokeColor = Color.TRANSPARENT
    private var strokeWidth = 1
    private var cornersRadius = 0f

    fun solidColor(color: Int) = apply { solidColor = color }

    fun strokeColor(color: Int) = apply { strokeColor = color }

    fun into(view: View) {
        view.background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = cornersRadius
            setColor(solidColor)
            setStroke(strokeWidth, strokeColor)
        }
    }

    /** strokeColor */
    fun D(color: Int) = strokeColor(color)

    /** stroke width in px */
    fun G(width: Int) = apply { strokeWidth = width }

    /** corners radius in px */
    fun l(radius: Float) = apply { cornersRadius = radius }

    /** into */
    fun e(view: View) = into(view)
}
