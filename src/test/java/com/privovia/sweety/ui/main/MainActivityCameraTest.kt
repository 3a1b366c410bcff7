/*
 * Exercises MainActivity's camera screen through its data binding: photos and where they are
 * saved, video recording, film choice and its filter, the flash, zoom and beauty panels, and the
 * album. setUp gives the back and front cameras flash modes, zoom limits and a 4x2 preview, stores
 * the agreement and trial marks so no first-run dialogs appear, launches the activity and clears
 * membership. tearDown ends the activity, restores the time zone and sets the camera parameters
 * back, because these outlive a single test. shoot, chooseFilm and filterValues wrap the common
 * steps, and Media stands in for the media store when the picker runs.
 */
package com.privovia.sweety.ui.main

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.Camera
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.privovia.sweety.R
import com.privovia.sweety.databinding.ActivityMainBinding
import com.privovia.sweety.ui.vip.VipActivity
import java.io.File
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import kotlin.random.Random
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import unnamed.CameraControl
import unnamed.DialogHelper
import unnamed.ImageFilter
import unnamed.UserInfoManager
import unnamed.camera
import unnamed.openPicker

/** Photos, video, films, panels and the album through MainActivity's controls; cameras: back 0, front 1 (open at start). */
@RunWith(RobolectricTestRunner::class)
class MainActivityCameraTest {
    /**
     * The application under test, used for permission grants and for the activities it records as
     * started.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val fuji = "Fujifilm Astia 100F" // the film in use at start
    /**
     * Set in setUp and ended in tearDown; b is the activity's data binding, through which every
     * control is clicked.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity
    private lateinit var b: ActivityMainBinding

    /** Answers the picker's MediaStore queries with the one image in [picked]. */
    class Media : ContentProvider() {
        /**
         * Builds a cursor with exactly the requested columns and one row: the picked file's path,
         * a JPEG type and its real size, and 64 for any other column, so width and height, if
         * asked for, agree with the 64x64 picked image. A null projection fails at p!!.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = MatrixCursor(p).apply {
            addRow(p!!.map {
                when (it) { "_data" -> picked.path; "mime_type" -> "image/jpeg"; "_size" -> picked.length(); else -> 64 }
            })
        }
        override fun onCreate() = true
        /**
         * Every URI opens the picked file read-only, so the picker and crop step read its bytes
         * whatever row they ask for.
         */
        override fun openFile(uri: Uri, mode: String) = ParcelFileDescriptor.open(picked, ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The remaining operations are inert: there is no type, nothing is inserted, and deletes
         * and updates report 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        /**
         * Static, so the test can set it before Robolectric creates the provider; any query before
         * it is set throws.
         */
        companion object { lateinit var picked: File }
    }

    @Before
    fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Back camera 0 gets max zoom 5 and front camera 1 gets 3; the six zoom ratios cover the
        // back camera's steps 0 to 5.
        for ((id, maxZoom) in listOf(0 to 5, 1 to 3)) {
            ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { facing = id })
            // Robolectric keeps these parameters per camera id, so the activity sees them when it
            // opens the camera, and tearDown has to undo them.
            val params = Camera.open(id).parameters
            shadowOf(params).setSupportedFlashModes("auto", "on", "off")
            params.set("zoom-supported", "true")
            params.set("max-zoom", "$maxZoom")
            params.set("zoom-ratios", "100,150,200,300,400,500")
            params.zoom = 0
            params.setPreviewSize(4, 2)
        }
        // Marks a returning user so launch skips the agreement and trial offer and the tests start
        // at the camera controls.
        MMKVUtil.save("has_show_agreement", true)
        UserInfoManager.setTemporaryMemberShow()
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = controller.get()
        b = activity.mDataBinding
        idle()
        // Cleared after launch so every test starts as a non-member, whatever launch set.
        ProjectConfig.config.setMember(false)
    }

    @After
    fun tearDown() {
        // The activity is ended before the shared camera parameters are put back.
        controller.pause().stop().destroy()
        // Passing null makes TimeZone restore the JVM's original default zone, which undoes the
        // zone the first test sets.
        TimeZone.setDefault(null)
        ProjectConfig.config.setMember(false)
        // Restores all three flash modes (the switch test narrows the back camera to off) and
        // turns zoom support off for later tests.
        for (id in 0..1) Camera.open(id).parameters.let {
            shadowOf(it).setSupportedFlashModes("auto", "on", "off")
            it.set("zoom-supported", "false")
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the main looper clock 1001 ms, just over a second, before a control is pressed again.
     */
    private fun pastClickGuard() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1001))

    private fun layOut(v: View, w: Int, h: Int) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, w, h)
    }

    /**
     * Polls up to 800 times, idling the looper and then sleeping 10 ms, so it gives up after about
     * 8 seconds with "timed out". Null means keep waiting, so yes/no checks must turn false into
     * null, as takeIf does.
     */
    private fun <T> await(get: () -> T?): T {
        repeat(800) {
            idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }


    private fun resId(v: ImageView) = shadowOf(v.drawable).createdFromResId

    /** What the thumbnail was last told to show (Glide's request for it). */
    private fun thumbnail() = "${b.ivPhoto.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)}"

    /**
     * Photos for a film go to Sandbox/<film name> under the external files directory.
     */
    private fun filmDir(name: String) = File(activity.getExternalFilesDir(""), "Sandbox/$name")

    /**
     * listFiles returns null for a folder not yet made, which becomes an empty list.
     */
    private fun photos(name: String) = filmDir(name).listFiles()?.toList().orEmpty()

    /** Presses the shutter, runs [meanwhile], then waits for the new photo in the thumbnail. */
    private fun shoot(film: String = fuji, meanwhile: () -> Unit = {}): File {
        val before = photos(film)
        pastClickGuard()
        b.ivCamera.performClick()
        meanwhile()
        val photo = await { (photos(film) - before.toSet()).singleOrNull()?.takeIf { thumbnail().contains(it.path) } }
        assertTrue(photo.name.matches(Regex("img_\\d{14}\\.jpg")))
        return photo
    }

    /**
     * Opens the device chooser and clicks a list position after laying the list out wide enough to
     * bind it; idle runs what the choice posts.
     */
    private fun chooseFilm(position: Int) {
        b.ivDeviceConfigPanel.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rc_device)!!
        layOut(list, 4000, 400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /**
     * Reads the activity's private filter and six of its fields by reflection, in this fixed
     * order; index 1 is bhd, which the beauty panel changes.
     */
    private fun filterValues(): List<Any> {
        val filter = MainActivity::class.java.getDeclaredField("filter").apply { isAccessible = true }.get(activity)
        return listOf("dbd", "bhd", "rd", "aj", "colorOffset", "mirror")
            .map { ImageFilter::class.java.getDeclaredField(it).apply { isAccessible = true }.get(filter) }
    }

    @Test
    fun shutterSavesTheFrameInTheFilmFolderThenCountdownShotIsScanned() {
        // A 4x2 NV21 frame: 8 luma bytes of 120 and 4 chroma bytes of 128, the neutral value, so
        // the frame is plain grey.
        shadowOf(camera()).invokePreviewCallback(ByteArray(12) { if (it < 8) 120 else 128.toByte() })
        // A zone where it is now 15:xx: an afternoon photo's name carries the 24-hour clock.
        TimeZone.setDefault(SimpleTimeZone((15 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY)) * 3_600_000, "pm"))
        val first = shoot()
        // Characters 12 and 13 are the 9th and 10th digits after "img_". The check is "at least
        // 15" rather than "equal" so the hour may move on before the photo is named.
        assertTrue(first.name.substring(12, 14).toInt() >= 15)
        // The saved photo keeps the preview's 4-pixel width.
        assertEquals(4, BitmapFactory.decodeFile(first.path).width)
        // Album saving is off at this point, so nothing is passed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty())

        // With album saving on, the countdown photo is expected to be the only path given to the
        // media scanner.
        UserInfoManager.setSaveToAlbum(true)
        b.ivCountdown.performClick()
        assertEquals(View.VISIBLE, b.llCountdownPanel.visibility)
        assertEquals(View.INVISIBLE, b.llTopBar.visibility)
        b.tvCountdownThree.performClick()
        assertEquals(View.INVISIBLE, b.llCountdownPanel.visibility)
        assertEquals(R.drawable.ic_split_mode_three, resId(b.ivCountdown))
        // During the countdown the dialog is showing and the folder still holds only the first
        // photo, so the shot waits for the countdown to end.
        val second = shoot {
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            assertEquals(listOf(first), photos(fuji))
        }
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(setOf(second.path), ShadowMediaScannerConnection.getSavedPaths())
    }

    @Test
    fun videoFilmRecordsWhileTheTimerShowsMinutesAndSeconds() {
        ProjectConfig.config.setMember(true)
        chooseFilm(5) // ILFord Delta 400, a video film
        b.ivCamera.performClick()
        assertFalse(shadowOf(camera()).isLocked)
        assertEquals(View.VISIBLE, b.tvRecordTime.visibility)
        // takeIf turns a not-yet-matching text into null so await keeps polling until one second
        // is shown.
        await { b.tvRecordTime.text.toString().takeIf { it == "00:01" } }
        // Moves past the one-second gap before the stop press.
        pastClickGuard()
        b.ivCamera.performClick()
        assertTrue(shadowOf(camera()).isLocked)
        assertEquals(View.INVISIBLE, b.tvRecordTime.visibility)
        assertEquals("", b.tvRecordTime.text.toString())
        // Minutes are not folded into hours: 125 s is 2 min 5 s, "02:05", and 3725 s is 62 min 5
        // s, "62:05".
        assertEquals("02:05", activity.formatDuration(125))
        assertEquals("62:05", activity.formatDuration(3725))
    }

    @Test
    fun filmChoiceAppliesToFilterAndFolderMemberFilmsNeedVipWatermarkStored() {
        // Mirroring is switched on first, so the member film's filter below ends with mirror true.
        UserInfoManager.setSelfieMirrorImage(true)
        val start = filterValues()
        chooseFilm(1) // Agfa Scala, member-only
        // As a non-member, choosing the member-only film starts the VIP screen and leaves every
        // filter value as it was.
        assertEquals(VipActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals(start, filterValues())

        ProjectConfig.config.setMember(true)
        chooseFilm(1)
        // The member film sets the four values in order to 95, 0, 80 and 30 with colorOffset 0,
        // its icon goes on the device button, and its photos go to its own folder.
        assertEquals(listOf(95, 0, 80, 30, 0, true), filterValues())
        assertEquals(R.drawable.ic_film_agfa_scala, resId(b.ivDeviceConfigPanel))
        assertEquals(filmDir("Agfa Scala"), shoot("Agfa Scala").parentFile)

        b.ivDeviceConfigPanel.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        // The checkbox turns the watermark on with style 1, and the second label switches it to
        // style 2.
        dialog.findViewById<View>(R.id.cb_watermark)!!.performClick()
        assertEquals(1, UserInfoManager.openWatermark)
        dialog.findViewById<View>(R.id.tv_watermark2)!!.performClick()
        assertEquals(2, UserInfoManager.openWatermark)
        // A chooser built with a style stored (a fresh screen's) has the switch on: a label picks.
        val fresh = DialogHelper.showDeviceChooser(activity, {}, {}) { UserInfoManager.setOpenWatermark(it) }
        fresh.findViewById<View>(R.id.tv_watermark1)!!.performClick()
        assertEquals(1, UserInfoManager.openWatermark)
        fresh.dismiss()
        dialog.findViewById<View>(R.id.cb_watermark)!!.performClick()
        assertEquals(0, UserInfoManager.openWatermark)
    }

    @Test
    fun panelsFlashZoomBeautyThenSwitchCameraResetsThem() {
        // Values expected back after the camera switch: zoom progress, beauty progress and the
        // filter's bhd.
        val initial = listOf(b.sbZoom.progress, b.sbBeauty.progress, filterValues()[1]) // beauty: the film's bhd
        // Each button opens the panel, closes it on its choice, and sets both the camera's flash
        // mode and the icon; the loop ends on off.
        for ((button, mode, icon) in listOf(Triple(b.ivFlashOn, "on", R.drawable.ic_flash_on_24),
            Triple(b.ivFlashAuto, "auto", R.drawable.ic_flash_auto_24), Triple(b.ivFlashOff, "off", R.drawable.ic_flash_off_24))) {
            b.ivFlash.performClick()
            assertEquals(View.VISIBLE, b.llFlashPanel.visibility)
            button.performClick()
            assertEquals(View.INVISIBLE, b.llFlashPanel.visibility)
            assertEquals(mode, camera().parameters.flashMode)
            assertEquals(icon, resId(b.ivFlash))
        }

        b.ivZoom.performClick()
        assertEquals(View.VISIBLE, b.llZoomPanel.visibility)
        // The front camera is open at start, so the zoom bar's maximum is its max-zoom of 3.
        assertEquals(3, b.sbZoom.max)
        // Four zoom-in presses from 0 stop at the maximum of 3, and one zoom-out leaves 2 on both
        // the bar and the camera.
        repeat(4) { b.ivZoomIn.performClick() }
        b.ivZoomOut.performClick()
        assertEquals(2, b.sbZoom.progress)
        assertEquals(2, camera().parameters.zoom)
        // Opening the beauty panel hides the zoom panel, and each preset sets both the bar and the
        // filter's bhd.
        b.ivBeauty.performClick()
        assertEquals(View.INVISIBLE, b.llZoomPanel.visibility)
        assertEquals(View.VISIBLE, b.llBeautyPanel.visibility)
        for ((preset, value) in listOf(b.tvBeautyLow to 25, b.tvBeautyMiddle to 50, b.tvBeautyHigh to 75)) {
            preset.performClick()
            assertEquals(value, b.sbBeauty.progress)
            assertEquals(value, filterValues()[1])
        }
        b.ivBeauty.performClick()
        assertEquals(View.INVISIBLE, b.llBeautyPanel.visibility)
        // A ten-second countdown and flash on are set so the switch below can be seen to reset
        // them.
        b.ivCountdown.performClick()
        b.tvCountdownTen.performClick()
        assertEquals(R.drawable.ic_split_mode_ten, resId(b.ivCountdown))
        b.ivFlash.performClick()
        b.ivFlashOn.performClick()

        // From now on the back camera supports only off, so it has no flash to turn on.
        shadowOf(Camera.open(0).parameters).setSupportedFlashModes("off")
        // Switching to the back camera raises the zoom maximum to its 5 and restores zoom, beauty
        // and bhd to their starting values, with the flash icon off and the countdown normal.
        b.ivCameraSwitcher.performClick()
        idle()
        assertTrue(CameraControl.getCurrentCamera().isBackCamera)
        assertEquals(5, b.sbZoom.max)
        assertEquals(initial, listOf(b.sbZoom.progress, b.sbBeauty.progress, filterValues()[1]))
        assertEquals(R.drawable.ic_flash_off_24, resId(b.ivFlash))
        assertEquals(R.drawable.ic_split_mode_normal, resId(b.ivCountdown))
        // On a camera without flash support the flash button shows a toast and leaves the panel
        // hidden.
        b.ivFlash.performClick()
        assertEquals("当前摄像头不支持开启闪光灯~", ShadowToast.getTextOfLatestToast())
        assertEquals(View.INVISIBLE, b.llFlashPanel.visibility)
    }

    @Test
    fun pickedImageBecomesTheThumbnailAndDeletingTheLastAlbumPhotoResetsIt() {
        Media.picked = File(app.getExternalFilesDir("Pictures"), "pick.jpg").apply {
            // Random pixels keep the JPEG large, because noise compresses poorly.
            val noise = Bitmap.createBitmap(IntArray(4096) { Random.nextInt() }, 64, 64, Bitmap.Config.ARGB_8888)
            outputStream().use { noise.compress(Bitmap.CompressFormat.JPEG, 90, it) } // the picker skips files under 1 KB
        }
        // "media" is MediaStore's authority, so the picker's media queries and file opens reach
        // Media.
        Robolectric.setupContentProvider(Media::class.java, "media")
        openPicker(activity, b.ivAlbum, 0)
        // The thumbnail shows the crop step's output, not the picked original.
        val cropped = await { thumbnail().substringAfter("model=", "").substringBefore(",").takeIf { File(it).name.startsWith("CROP_") } }
        // The crop output holds exactly the picked file's bytes.
        assertTrue(File(cropped).readBytes().contentEquals(Media.picked.readBytes()))

        // Two older photos in the start film's folder: img_0 dated 1000 ms after the epoch and
        // img_1 one day (86,400,000 ms) in the future.
        val (old, newer) = listOf(1000L, System.currentTimeMillis() + 86_400_000).mapIndexed { i, time ->
            File(filmDir(fuji).apply { mkdirs() }, "img_$i.jpg").apply { writeBytes(Media.picked.readBytes()); setLastModified(time) }
        }
        // The album order is now newer, photo, old, so index 2 is old. After that deletion, index
        // 1 is photo and then index 0 is newer.
        val photo = shoot()
        // The album lists newest first; deleting another photo keeps the thumbnail, though the newest left is [newer].
        openPicker(activity, b.ivPhoto, 2)
        assertFalse(old.exists())
        assertTrue(thumbnail().contains(photo.path))
        // Deleting the last photo shows the newest left, and deleting that one the placeholder.
        openPicker(activity, b.ivPhoto, 1)
        assertFalse(photo.exists())
        assertTrue(thumbnail().contains(newer.path))
        openPicker(activity, b.ivPhoto, 0)
        assertFalse(newer.exists())
        assertTrue(thumbnail().contains("model=${R.drawable.smy_placeholder}"))
    }
}
