/*
 * Drives MainActivity2 under Robolectric by clicking its views, then checks what each control
 * leaves behind: which panels are visible, icon resource ids, the fake camera's state, toasts,
 * stored flags, saved photo files and the thumbnail. setUp registers two cameras, grants camera
 * and storage permissions and sets the static membership and ad switches back to a non-member with
 * ads, so one test's settings do not reach the next. releaseCamera frees the camera after each
 * test. Every test launches through start(), which drains the main looper once so work posted
 * during creation has run. Results that arrive later, such as a saved photo reaching the
 * thumbnail, are polled with await.
 */
package com.privovia.sweety.ui.main

import android.Manifest
import android.app.Dialog
import android.content.ContentValues
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cssq.ad.SQAdManager
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.luck.picture.lib.R as PsR
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import com.privovia.sweety.R
import com.privovia.sweety.ui.mine.activity.SetActivity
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
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.zero.magicshow.core.widget.MagicCameraView
import unnamed.CameraControl
import unnamed.ImageFilter
import kotlin.math.abs
import android.graphics.BitmapFactory
import java.io.File
import java.time.Duration
import unnamed.await
import unnamed.camera
import unnamed.openPicker

@RunWith(RobolectricTestRunner::class)
class MainActivity2Test {
    /**
     * The application under test; permissions are granted on it and photo folders are resolved
     * against its external files directory.
     */
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        // Camera.CameraInfo.CAMERA_FACING_BACK and CAMERA_FACING_FRONT are 0 and 1, so using the
        // id as the facing value gives one camera of each kind.
        for (id in 0..1) ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply { facing = id }) // 0 back, 1 front
        // Granted before launch so start() comes up with the preview; the permission test denies
        // CAMERA again before it launches.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // These switches are static, so they are reset here to keep a test that turns membership
        // on from leaving it on for the next one.
        ProjectConfig.config.setMember(false)
        ProjectConfig.config.setADFree(false)
        ProjectConfig.removeAdFeed = false
        SQAdManager.isOnlySplashAd = false
        // Emptied so ad checks, such as the reward ad after the privacy dialog, see only this
        // test's ads.
        SQAdManager.shownAds.clear()
    }

    @After
    fun releaseCamera() = CameraControl.release(true)

    /**
     * setup() takes the activity through create, start and resume, and idling afterwards runs what
     * those steps posted; the controller is returned so a test can pause and resume it.
     */
    private fun start() = Robolectric.buildActivity(MainActivity2::class.java).setup().also { idle() }

    /**
     * Runs the tasks already due on the main looper without moving its clock, so delayed tasks
     * stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (saves, loads and timers run on other threads). */

    private fun MainActivity2.v(id: Int): View = findViewById(id)
    private fun Dialog.v(id: Int): View = findViewById(id)
    /**
     * Icons are compared by resource, because Robolectric's drawable shadow records the id the
     * drawable was loaded from; the cast fails for a view that is not an ImageView.
     */
    private fun resId(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    /**
     * Gives the view an exact size and lays it out at the origin, so a RecyclerView in a dialog
     * binds its rows and findViewHolderForAdapterPosition can return them; callers pass sizes
     * large enough for the position they click.
     */
    private fun layOut(v: View, w: Int, h: Int) {
        v.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, w, h)
    }

    @Test
    fun permissionHintStaysUntilGrantedThenResumeWiresControls() {
        // Denied before launch, so creation sees no camera permission and shows the hint instead
        // of the preview.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val controller = start()
        val a = controller.get()
        assertEquals(View.VISIBLE, a.v(R.id.ll_permission).visibility)
        assertEquals(View.GONE, a.v(R.id.camera_view).visibility)
        // With the permission missing, the shutter shows a dialog and requests permissions, and
        // that request must include CAMERA.
        a.v(R.id.iv_shutter).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Manifest.permission.CAMERA in shadowOf(a).lastRequestedPermission.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // The controls are checked only after a pause and resume, so the permission is read again
        // on resume; idle then runs the work it posted.
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, a.v(R.id.ll_permission).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.camera_view).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.ll_camera_controls).visibility)
    }

    @Test
    fun privacyDialogAfterRewardOfferNeedsTickBeforeAgreeing() {
        // No agreement flag is stored, so launch shows the offer dialog first, and its submit
        // button leads on to the privacy dialog.
        start()
        ShadowDialog.getLatestDialog().v(R.id.tv_submit).performClick() // the VIP offer: watch the reward ad
        idle()
        val privacy = ShadowDialog.getLatestDialog()
        // Agreeing before ticking the box is refused: a toast appears, the dialog stays open and
        // has_show_agreement is not stored.
        privacy.v(R.id.btn_agree).performClick()
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast())
        assertTrue(privacy.isShowing)
        assertFalse(MMKVUtil.get("has_show_agreement", false))

        // Once the box is ticked, agreeing closes the dialog and stores the flag, and the reward
        // ad is in the shown list.
        privacy.v(R.id.ck_agree).performClick()
        privacy.v(R.id.btn_agree).performClick()
        assertFalse(privacy.isShowing)
        assertTrue(MMKVUtil.get("has_show_agreement", false))
        assertTrue(SQAdManager.shownAds.contains("reward"))
    }

    @Test
    fun memberVideoFilmShutterRecordsThenStopsWithTimerText() {
        val a = start().get()
        // Turned on after start(), so launch ran as a non-member and only the film choice and the
        // recording see membership.
        ProjectConfig.config.setMember(true)
        a.v(R.id.iv_device).performClick()
        val list = ShadowDialog.getLatestDialog().v(R.id.rc_device) as RecyclerView
        layOut(list, 4000, 400)
        // Position 5 must be laid out before it can be clicked; the chosen film's icon then
        // replaces the device button's image.
        list.findViewHolderForAdapterPosition(5)!!.itemView.performClick() // ILFord Delta 400, a video film
        assertEquals(R.drawable.ic_film_ilford_delta_400, resId(a.v(R.id.iv_device)))

        val time = a.v(R.id.tv_record_time) as TextView
        // The first press starts recording: the fake camera ends up unlocked, which the platform
        // requires before MediaRecorder may use it, and the timer text becomes visible.
        a.v(R.id.iv_shutter).performClick()
        assertFalse(shadowOf(camera()).isLocked)
        assertEquals(View.VISIBLE, time.visibility)
        await { time.text == "00:01" }
        // The second press stops recording: the camera is locked again, and the timer is hidden
        // and cleared.
        a.v(R.id.iv_shutter).performClick()
        assertTrue(shadowOf(camera()).isLocked)
        assertEquals(View.INVISIBLE, time.visibility)
        assertEquals("", time.text.toString())
    }

    @Test
    fun countdownMenuThenShutterSavesPhotoInFilmFolderWithThumbnail() {
        val a = start().get()
        val thumb = a.v(R.id.ivThumbnail) as ImageView
        // Kept so the wait below can tell the new bitmap from the starting drawable by identity.
        val placeholder = thumb.drawable
        // While the timer menu is open it takes the top menu's place; choosing three seconds swaps
        // them back and sets the three-second icon.
        a.v(R.id.iv_timer).performClick()
        assertEquals(View.VISIBLE, a.v(R.id.ll_timer_menu).visibility)
        assertEquals(View.INVISIBLE, a.v(R.id.ll_top_menu).visibility)
        a.v(R.id.tvTimer3).performClick()
        assertEquals(View.INVISIBLE, a.v(R.id.ll_timer_menu).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.ll_top_menu).visibility)
        assertEquals(R.drawable.ic_split_mode_three, resId(a.v(R.id.iv_timer)))

        a.v(R.id.iv_shutter).performClick()
        val countdown = ShadowDialog.getLatestDialog()
        assertEquals("3", (countdown.v(R.id.iv_content) as TextView).text.toString())
        // A different BitmapDrawable in the thumbnail means the photo was saved and loaded, and by
        // then the countdown dialog has closed.
        await { thumb.drawable is BitmapDrawable && thumb.drawable !== placeholder }
        assertFalse(countdown.isShowing)
        // single() asserts that exactly one photo exists in the start film's folder under Sandbox
        // in the external files directory.
        val photo = File(app.getExternalFilesDir(""), "Sandbox/Fujifilm Astia 100F").listFiles()!!.single()
        assertTrue(photo.name.matches(Regex("img_\\d{14}\\.jpg")))
        // JPEG files begin with the bytes 0xFF 0xD8, so the second byte shows the file was written
        // as a JPEG.
        assertEquals(0xD8.toByte(), photo.readBytes()[1])
    }

    @Test
    fun flashMenuSetsTheModeAndSwitchCameraResetsControls() {
        val a = start().get()
        // A ten-second timer is set first so the camera switch below can be seen to reset it.
        a.v(R.id.iv_timer).performClick()
        a.v(R.id.tvTimer10).performClick()
        a.v(R.id.iv_flash).performClick()
        assertEquals(View.VISIBLE, a.v(R.id.ll_flash_menu).visibility)
        a.v(R.id.tv_flash_on).performClick()
        assertEquals(View.INVISIBLE, a.v(R.id.ll_flash_menu).visibility)
        assertEquals(R.drawable.ic_flash_on_24, resId(a.v(R.id.iv_flash)))
        // The parameters of the camera opened last; this same object is read again after the auto
        // choice and shows the new mode.
        val params = Camera.open(ShadowCamera.getLastOpenedCameraId()).parameters
        assertEquals(Camera.Parameters.FLASH_MODE_ON, params.flashMode)
        // Auto last: Robolectric keeps the camera's parameters for later tests, and auto is its default.
        a.v(R.id.iv_flash).performClick()
        a.v(R.id.tv_flash_auto).performClick()
        assertEquals(R.drawable.ic_flash_auto_24, resId(a.v(R.id.iv_flash)))
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, params.flashMode)

        // Switching camera puts the flash icon back to off and the timer back to normal.
        a.v(R.id.iv_switch_camera).performClick()
        assertEquals(R.drawable.ic_flash_off_24, resId(a.v(R.id.iv_flash)))
        assertEquals(R.drawable.ic_split_mode_normal, resId(a.v(R.id.iv_timer)))
    }

    @Test
    fun albumButtonPicksAnImageIntoTheThumbnail() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // One image row in Robolectric's media store, with a name, JPEG type, size and bucket, so
        // the picker's grid has an item to list.
        val image = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "a.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.SIZE, 4096)
            put(MediaStore.MediaColumns.BUCKET_ID, 1)
        })!!
        // Robolectric's media store leaves the media type to a scan.
        app.contentResolver.update(image, ContentValues().apply {
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        }, null, null)
        // Writes a 4x4 JPEG into the row so the picked image can be decoded into the thumbnail.
        app.contentResolver.openOutputStream(image)!!.use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // Sets the library's static last-click time by reflection so clicks from earlier tests
        // cannot make the picker's first click look like a repeat.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        val a = start().get()
        val thumb = a.v(R.id.ivThumbnail) as ImageView
        val placeholder = thumb.drawable

        a.v(R.id.iv_album).performClick()
        // Robolectric records the picker intent but does not launch it, so the test builds the
        // picker activity from that intent.
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val grid = picker.findViewById<RecyclerView>(PsR.id.recycler)
        // The grid fills only after the picker has read the media store, so the test waits for at
        // least one item.
        await { (grid.adapter?.itemCount ?: 0) > 0 }
        layOut(grid, 1080, 1080)
        // Ticks the first image, lets the selection run, then confirms; the main screen's
        // thumbnail then switches to a new bitmap.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(PsR.id.btnCheck).performClick()
        idle()
        picker.findViewById<View>(PsR.id.ps_complete_select).performClick()
        await { thumb.drawable is BitmapDrawable && thumb.drawable !== placeholder }
    }

    @Test
    fun defaultFilmFiltersPhotosAfterSwitchToThenDeletingBothShowsThePlaceholder() {
        // A 4x2 preview keeps each frame to 8 pixels, and both cameras get it because the test
        // switches between them.
        for (id in 0..1) Camera.open(id).parameters.setPreviewSize(4, 2)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val a = start().get()
        // Glide keeps the thumbnail's current request in this tag; its text carries the model,
        // either a photo path or the placeholder's resource id, and the checks below match on
        // that.
        val thumb = { "${a.v(R.id.ivThumbnail).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag)}" }
        // A 4x2 NV21 frame needs 8 luma bytes plus 4 chroma bytes, 12 in all: the first 8 are Y =
        // 110, then V = 200 and U = 90 alternate, V first as NV21 orders them.
        val nv21 = ByteArray(12) { if (it < 8) 110 else if (it % 2 == 0) 200.toByte() else 90 } // orange red
        // Takes one photo with the start film and checks that the filter was applied: the saved
        // pixels must match the filter's own output on the same frame and differ from the raw
        // frame.
        fun shoot(): File {
            shadowOf(camera()).invokePreviewCallback(nv21)
            val raw = (a.v(R.id.camera_view) as MagicCameraView).getFrame()
            val film = ImageFilter().apply { setDbd(70); setBhd(65); setRd(75); setAj(15) }.apply(raw) // Fujifilm Astia 100F
            val dir = File(app.getExternalFilesDir(""), "Sandbox/Fujifilm Astia 100F")
            // The files present before the shot, so the new photo is the one missing from this
            // set.
            val before = dir.listFiles().orEmpty().toSet()
            Thread.sleep(1000) // photo names have one-second steps
            a.v(R.id.iv_shutter).performClick()
            var photo: File? = null
            // A new file is accepted only once the thumbnail's request names its path, so both the
            // save and the thumbnail update have finished.
            await { photo = dir.listFiles()!!.find { it !in before && thumb().contains(it.path) }; photo != null }
            val saved = BitmapFactory.decodeFile(photo!!.path)
            // Covers every pixel of the 4x2 frame and, for each, the red, green and blue bytes at
            // shifts 16, 8 and 0; alpha is not compared.
            for (x in 0..3) for (y in 0..1) for (shift in listOf(16, 8, 0)) {
                val channel = { c: Int -> c shr shift and 0xff }
                // The tolerance of 12 around the filtered value allows for JPEG loss, and being
                // more than 12 from the raw value shows the filter changed every channel. Example:
                // a raw red of 180, filtered to 210 and saved as 205, passes both checks.
                assertEquals(channel(film.getPixel(x, y)).toFloat(), channel(saved.getPixel(x, y)).toFloat(), 12f)
                assertTrue(abs(channel(raw.getPixel(x, y)) - channel(saved.getPixel(x, y))) > 12)
            }
            return photo!!
        }
        val first = shoot()
        // After the camera switch, the next photo still lands in the start film's folder and is
        // checked the same way.
        a.v(R.id.iv_switch_camera).performClick()
        idle()
        val second = shoot()

        openPicker(a, a.v(R.id.ivThumbnail), 0) // the album deletes the newest photo
        // Deleting the second photo brings the first back into the thumbnail; deleting that one as
        // well leaves only the placeholder.
        await { !second.exists() && thumb().contains(first.path) }
        openPicker(a, a.v(R.id.ivThumbnail), 0)
        await { !first.exists() && thumb().contains("model=${R.drawable.smy_placeholder}") } // the placeholder
    }

    @Test
    fun settingsButtonOpensSettingsAndBackTwiceFinishes() {
        val a = start().get()
        a.v(R.id.iv_setting).performClick()
        assertEquals(SetActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // Moves the clock three seconds on so the first back press counts as a first press, not as
        // a quick second one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // The first press only shows the press-again toast; a second press right after it finishes
        // the activity.
        a.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        a.onBackPressed()
        assertTrue(a.isFinishing)
    }
}
