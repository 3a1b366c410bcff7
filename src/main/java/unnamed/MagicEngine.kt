package unnamed

import com.zero.magicshow.common.base.a.c
import com.zero.magicshow.core.widget.MagicCameraView
import java.io.File

/**
 * Runs the camera behind a MagicCameraView: opens and switches cameras through CameraControl,
 * holds the filter and saves filtered frames as photos.
 */
class MagicEngine private constructor(private val view: MagicCameraView) {
    private var filter: Filter? = null

    class Builder {
        /** Opens camera 0 (the back camera) into [view]. */
        fun build(view: MagicCameraView): MagicEngine {
            val engine = MagicEngine(view)
            engine.openCamera(0)
            return engine
        }
    }

    private fun openCamera(id: Int) {
        CameraControl.open(id)?.let { view.startPreview(it) }
    }

    fun switchCamera() {
        openCamera(CameraControl.nextCameraId())
    }

    /** Makes the filter of [type], applies it to later photos and hands it to [callback]. */
    fun setFilter(type: FilterType, callback: c) {
        val newFilter = type.create()
        filter = newFilter
        callback.a(newFilter)
    }

    /** Saves the current frame, filtered, as a JPEG at [file]. */
    fun takePicture(file: File, callback: (SaveResult) -> Unit) {
        val frame = view.getFrame()
        SaveBitmapTask(file, callback).execute(filter?.apply(frame) ?: frame)
    }

    fun startRecord() = view.startRecord()

    fun stopRecord() = view.stopRecord()
}
