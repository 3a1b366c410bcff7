package unnamed

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File

/**
 * Writes a bitmap as a JPEG at [file] on its own thread, then calls [onSaved] on the main thread.
 */
class SaveBitmapTask(private val file: File, private val onSaved: (SaveResult) -> Unit) {
    fun execute(bitmap: Bitmap) {
        Thread {
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
            Handler(Looper.getMainLooper()).post { onSaved(SaveResult(file.absolutePath)) }
        }.start()
    }
}
