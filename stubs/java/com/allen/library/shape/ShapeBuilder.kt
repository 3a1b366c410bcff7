// Stand-in for the ShapeView library (com.allen.library.shape): builds a view's background as a
// GradientDrawable (solid colour, stroke, corner radius).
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

    /** stroke width in px */
    fun strokeWidth(width: Int) = apply { strokeWidth = width }

    /** corners radius in px */
    fun cornersRadius(radius: Float) = apply { cornersRadius = radius }
}
