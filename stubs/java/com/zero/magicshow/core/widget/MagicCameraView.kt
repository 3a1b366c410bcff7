// Stand-in for com.zero.magicshow's MagicCameraView (GPU camera preview): a plain View that takes the
// camera's preview frames, hands the current frame to the engine and records video with MediaRecorder.
package com.zero.magicshow.core.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.Camera
import android.media.MediaRecorder
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import java.io.File

class MagicCameraView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    /** Told when a camera has been opened for this view. */
    interface d {
        fun b()
    }

    private var cameraCallBack: d? = null
    private var camera: Camera? = null
    private var frameData: ByteArray? = null
    private var frameSize: Camera.Size? = null
    private var recorder: MediaRecorder? = null

    fun setCameraCallBack(callBack: d) {
        cameraCallBack = callBack
    }

    /** Shows [camera]'s preview here; the callback hears of it after the caller returns. */
    fun startPreview(camera: Camera) {
        this.camera = camera
        frameData = null
        camera.setPreviewCallback { data, cam ->
            frameData = data
            frameSize = cam.parameters.previewSize
        }
        camera.startPreview()
        Handler(Looper.getMainLooper()).post { cameraCallBack?.b() }
    }

    /** The last preview frame (NV21), or this view's own drawing before any frame has come. */
    fun getFrame(): Bitmap {
        val data = frameData
        val size = frameSize
        if (data != null && size != null && data.size >= size.width * size.height * 3 / 2) {
            return decodeNv21(data, size.width, size.height)
        }
        val bitmap = Bitmap.createBitmap(maxOf(width, 1), maxOf(height, 1), Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap))
        return bitmap
    }

    private fun decodeNv21(data: ByteArray, w: Int, h: Int): Bitmap {
        val argb = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            val luma = 1.164f * ((data[y * w + x].toInt() and 0xff) - 16)
            val uv = w * h + (y / 2) * w + (x and 1.inv())
            val v = (data[uv].toInt() and 0xff) - 128
            val u = (data[uv + 1].toInt() and 0xff) - 128
            argb[y * w + x] = Color.rgb(
                (luma + 1.596f * v).toInt().coerceIn(0, 255),
                (luma - 0.813f * v - 0.391f * u).toInt().coerceIn(0, 255),
                (luma + 2.018f * u).toInt().coerceIn(0, 255)
            )
        }
        return Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Records the open camera to <external files>/Movies/video_<time>.mp4. */
    fun startRecord() {
        val cam = camera ?: return
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "video_${System.currentTimeMillis()}.mp4")
        cam.unlock()
        recorder = MediaRecorder().apply {
            setCamera(cam)
            setVideoSource(MediaRecorder.VideoSource.CAMERA)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setOutputFile(file.absolutePath)
            prepare()
            start()
        }
    }

    fun stopRecord() {
        val rec = recorder ?: return
        rec.stop()
        rec.release()
        recorder = null
        camera?.reconnect()
    }
}
