package unnamed

import android.graphics.Bitmap

/**
 * A look the engine applies to a camera frame before it is saved.
 */
interface Filter {
    fun apply(frame: Bitmap): Bitmap
}
