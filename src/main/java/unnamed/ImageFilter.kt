package unnamed

import android.graphics.Bitmap

/**
 * The film look. dbd (contrast), bhd (saturation) and rd (sharpness) run 0 to 100 with 50 leaving
 * the frame as it is, so bhd 0 gives black and white. aj darkens the corners by aj percent.
 * colorOffset warms the frame by 8 levels a step (red up, blue down). Mirror flips it left to right.
 */
class ImageFilter : Filter {
    private var dbd = 50
    private var bhd = 50
    private var rd = 50
    private var aj = 0
    private var colorOffset = 0
    private var mirror = false

    fun setDbd(value: Int) { dbd = value }
    fun setBhd(value: Int) { bhd = value }
    fun setRd(value: Int) { rd = value }
    fun setAj(value: Int) { aj = value }
    fun setColorOffset(value: Int) { colorOffset = value }
    fun setMirror(value: Boolean) { mirror = value }

    override fun apply(frame: Bitmap): Bitmap {
        val w = frame.width
        val h = frame.height
        val src = IntArray(w * h)
        frame.getPixels(src, 0, w, 0, 0, w, h)
        val out = IntArray(w * h)
        val contrast = dbd / 50f
        val saturation = bhd / 50f
        val sharpness = (rd - 50) / 50f
        val cx = w / 2f
        val cy = h / 2f
        val shifts = intArrayOf(16, 8, 0)
        val c = FloatArray(3)
        for (y in 0 until h) for (x in 0 until w) {
            val i = y * w + x
            for (k in 0..2) {
                val s = shifts[k]
                val v = (src[i] shr s and 0xff).toFloat()
                // Sharpening pushes a pixel away from the mean of its four neighbours.
                c[k] = if (x in 1 until w - 1 && y in 1 until h - 1) {
                    val mean = ((src[i - 1] shr s and 0xff) + (src[i + 1] shr s and 0xff) +
                            (src[i - w] shr s and 0xff) + (src[i + w] shr s and 0xff)) / 4f
                    v + sharpness * (v - mean)
                } else v
            }
            val luma = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2]
            val dx = (x - cx) / cx
            val dy = (y - cy) / cy
            val vignette = 1f - aj / 100f * (dx * dx + dy * dy) / 2f
            var argb = src[i] and 0xff000000.toInt()
            for (k in 0..2) {
                var v = luma + (c[k] - luma) * saturation
                v = (v - 128f) * contrast + 128f
                v += when (k) { 0 -> 8f * colorOffset; 2 -> -8f * colorOffset; else -> 0f }
                argb = argb or ((v * vignette).toInt().coerceIn(0, 255) shl shifts[k])
            }
            out[if (mirror) y * w + (w - 1 - x) else i] = argb
        }
        return Bitmap.createBitmap(out, w, h, Bitmap.Config.ARGB_8888)
    }
}
