package unnamed

import com.zero.magicshow.common.base.a.c
import com.zero.magicshow.core.widget.MagicCameraView
import java.io.File

/**
 * MainActivity2's name for the engine and its image-adjust filter. Its shutter calls
 * pauseRecording first and resumeRecording second: they start and stop the engine's recording.
 */
class CameraController(view: MagicCameraView) {
    private val engine = MagicEngine.Builder().build(view)
    private lateinit var filter: ImageFilter

    init {
        engine.setFilter(FilterType.IMAGE_ADJUST) { filter = it as ImageFilter }
    }

    /** Makes a fresh image-adjust filter for later photos and hands it to [callback]. */
    fun setFilter(callback: c) = engine.setFilter(FilterType.IMAGE_ADJUST) { filter = it as ImageFilter; callback.a(it) }

    fun switchCamera() = engine.switchCamera()

    fun setDbd(value: Int) = filter.setDbd(value)

    fun setBhd(value: Int) = filter.setBhd(value)

    fun setRd(value: Int) = filter.setRd(value)

    fun setAj(value: Int) = filter.setAj(value)

    fun setSelfieMirror(mirror: Boolean) = filter.setMirror(mirror)

    fun capturePhoto(file: File, callback: (SaveResult) -> Unit) = engine.takePicture(file, callback)

    fun pauseRecording() = engine.startRecord()

    fun resumeRecording() = engine.stopRecord()
}
