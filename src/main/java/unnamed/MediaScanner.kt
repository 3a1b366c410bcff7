package unnamed

import android.content.Context
import android.media.MediaScannerConnection

/**
 * Asks the media scanner to add a saved file to the system gallery.
 */
object MediaScanner {
    fun scanFile(context: Context, path: String) {
        MediaScannerConnection.scanFile(context, arrayOf(path), null, null)
    }
}
