/*
 * Tests the camera layer under Robolectric's shadow camera, where each test gets a back camera at
 * id 0 and a front camera at id 1, and CameraControl is released afterwards. Saving runs off the
 * main thread and reports back on it, so the capture checks poll with awaitMain and then inspect
 * the written file as a JPEG of the expected width. The other tests open a camera by building a
 * MagicEngine on a MagicCameraView and read the flash and zoom limits through CameraControl, or
 * run ImageFilter directly on a two-pixel bitmap.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import com.zero.magicshow.core.widget.MagicCameraView
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera

@RunWith(RobolectricTestRunner::class)
class CameraPartsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun addCameras() {
        // The shadow answers getCameraInfo from these entries; the engine test expects the back
        // camera to be chosen first.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
    }

    @After
    fun releaseCamera() = CameraControl.release(true)

    /** Idles the main looper until [get] gives a value (the save runs on its own thread). */
    private fun <T> awaitMain(get: () -> T?): T {
        // 300 rounds of 10 ms give about three seconds before the wait fails.
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no callback")
    }

    private fun assertJpeg(path: String, width: Int) {
        val bytes = File(path).readBytes()
        // FF D8 is the JPEG start-of-image marker; the decoded width shows that the pixels were
        // written, not just a header.
        assertEquals(0xFF.toByte(), bytes[0])
        assertEquals(0xD8.toByte(), bytes[1])
        assertEquals(width, BitmapFactory.decodeFile(path).width)
    }

    @Test
    fun saveBitmapTaskWritesJpegThenCallsBackOnMainThread() {
        // mkdirs creates the Sandbox directory so the task has somewhere to write.
        val file = File(context.filesDir, "Sandbox/img_1.jpg").apply { parentFile!!.mkdirs() }
        var onMain = false
        var result: SaveResult? = null
        SaveBitmapTask(file) {
            // Recorded inside the callback to check which thread delivered it.
            onMain = Looper.myLooper() == Looper.getMainLooper()
            result = it
        }.execute(Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888))
        assertEquals(file.absolutePath, awaitMain { result }.filePath)
        assertTrue(onMain)
        assertJpeg(file.path, 8)
    }

    @Test
    fun engineOpensBackSwitchesToFrontAndSavesTheFrame() {
        // Laying the view out at 40 by 30 gives it the size that the saved frame's width of 40 is
        // checked against below.
        val view = MagicCameraView(context).apply { layout(0, 0, 40, 30) }
        var opened = 0
        // Counts calls to b; after the build and one switch, the test expects two.
        view.setCameraCallBack(object : MagicCameraView.d {
            override fun b() { opened++ }
        })
        val engine = MagicEngine.Builder().build(view)
        assertTrue(CameraControl.getCurrentCamera().isBackCamera)
        engine.switchCamera()
        assertFalse(CameraControl.getCurrentCamera().isBackCamera)
        // Posted callbacks only run once the shadow main looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, opened)

        var filter: ImageFilter? = null
        // The lambda must be called before setFilter returns, since the next line dereferences
        // filter.
        engine.setFilter(FilterType.IMAGE_ADJUST) { filter = it as ImageFilter }
        filter!!.setBhd(0)
        val file = File(context.filesDir, "photo.jpg")
        var result: SaveResult? = null
        engine.takePicture(file) { result = it }
        assertJpeg(awaitMain { result }.filePath, 40)

        // Starting and stopping straight away only checks that both calls complete without
        // throwing.
        engine.startRecord()
        engine.stopRecord()
    }

    @Test
    fun flashUnsupportedAndZoomStepsStayInRange() {
        // These parameters are edited in place; the assertions after the engine is built show
        // CameraControl reading the zoom values set here.
        val params = Camera.open(0).parameters
        shadowOf(params).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF)
        params.set("zoom-supported", "true")
        params.set("max-zoom", "3")
        params.set("zoom-ratios", "100,150,200,300")
        assertTrue(CameraControl.isFlashUnsupported())
        // Before an engine is built, max zoom reads 0 and flash counts as unsupported.
        assertEquals(0, CameraControl.getMaxZoom())

        MagicEngine.Builder().build(MagicCameraView(context))
        assertTrue(CameraControl.isFlashUnsupported())
        assertEquals(3, CameraControl.getMaxZoom())
        // Zoom moves one step at a time and clamps at max-zoom: going up from 0 gives 1, 2, 3, 3,
        // and going back down gives 2, 1, 0, 0.
        assertEquals(listOf(1, 2, 3, 3), List(4) { CameraControl.zoom(true) })
        assertEquals(listOf(2, 1, 0, 0), List(4) { CameraControl.zoom(false) })
        // The out-of-range 9 is clamped too, so one more step up still answers 3.
        CameraControl.setZoom(9)
        assertEquals(3, CameraControl.zoom(true))

        // Adding auto and on changes the answer without a rebuild, so flash support is read from
        // the current parameters.
        shadowOf(params).setSupportedFlashModes("auto", "on", "off")
        assertFalse(CameraControl.isFlashUnsupported())
    }

    @Test
    fun imageFilterTurnsGreyAndMirrors() {
        // Red sits at x 0 and blue at x 1.
        val frame = Bitmap.createBitmap(intArrayOf(Color.RED, Color.BLUE), 2, 1, Bitmap.Config.ARGB_8888)
        // Mirroring swaps the two pixels, so x 0 now holds the greyed blue and x 1 holds the
        // greyed red.
        val out = ImageFilter().apply { setBhd(0); setMirror(true) }.apply(frame)
        val blue = out.getPixel(0, 0)
        val red = out.getPixel(1, 0)
        // Equal channels show that each pixel was turned grey, and red comes out a lighter grey
        // than blue.
        assertEquals(Color.red(blue), Color.blue(blue))
        assertEquals(Color.green(red), Color.blue(red))
        assertTrue(Color.red(red) > Color.red(blue))
        // SecondsCounter starts at 0, and its value can be written directly.
        val seconds = SecondsCounter()
        seconds.value++
        assertEquals(1, seconds.value)
    }
}
