package unnamed

import android.hardware.Camera

/**
 * The open camera and its settings: which camera, zoom and flash. Without an open camera the zoom
 * range is 0 and flash is unsupported.
 */
object CameraControl {
    private var camera: Camera? = null
    private var cameraId = 0

    class CurrentCamera(val isBackCamera: Boolean)

    /** Opens camera [id] in place of the open one; null when the device has no such camera. */
    fun open(id: Int): Camera? {
        release(true)
        cameraId = id
        camera = if (id < Camera.getNumberOfCameras()) Camera.open(id) else null
        return camera
    }

    /** The camera after the current one: 0 and 1 take turns, a single camera stays 0. */
    fun nextCameraId(): Int = (cameraId + 1) % maxOf(Camera.getNumberOfCameras(), 1)

    fun getCurrentCamera(): CurrentCamera {
        val info = Camera.CameraInfo()
        if (cameraId < Camera.getNumberOfCameras()) Camera.getCameraInfo(cameraId, info)
        return CurrentCamera(info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
    }

    fun getMaxZoom(): Int {
        val params = camera?.parameters ?: return 0
        return if (params.isZoomSupported) params.maxZoom else 0
    }

    fun setZoom(zoom: Int) {
        val cam = camera ?: return
        val params = cam.parameters
        if (!params.isZoomSupported) return
        params.zoom = zoom.coerceIn(0, params.maxZoom)
        cam.parameters = params
    }

    /** Zooms one step in or out, within 0..getMaxZoom(), and returns the new zoom. */
    fun zoom(zoomIn: Boolean): Int {
        val zoom = ((camera?.parameters?.zoom ?: 0) + if (zoomIn) 1 else -1).coerceIn(0, getMaxZoom())
        setZoom(zoom)
        return zoom
    }

    /** True when the open camera has no "on" flash mode (or no camera is open). */
    fun isFlashUnsupported(): Boolean =
        camera?.parameters?.supportedFlashModes?.contains(Camera.Parameters.FLASH_MODE_ON) != true

    fun flashOn() = setFlashMode(Camera.Parameters.FLASH_MODE_ON)

    fun flashOff() = setFlashMode(Camera.Parameters.FLASH_MODE_OFF)

    fun flashAuto() = setFlashMode(Camera.Parameters.FLASH_MODE_AUTO)

    private fun setFlashMode(mode: String) {
        val cam = camera ?: return
        val params = cam.parameters
        params.flashMode = mode
        cam.parameters = params
    }

    /** Releases the open camera, stopping its preview first when [stopPreview] is true. */
    fun release(stopPreview: Boolean) {
        val cam = camera ?: return
        if (stopPreview) {
            cam.setPreviewCallback(null)
            cam.stopPreview()
        }
        cam.release()
        camera = null
    }
}
