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
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.utils.DoubleUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cssq.ad.SQAdManager
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.privovia.sweety.R
import com.privovia.sweety.repository.bean.DeviceBean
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
import unnamed.CameraControl
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MainActivity2Test {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        ShadowCamera.addCameraInfo(1, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ProjectConfig.config.setMember(false)
        ProjectConfig.config.setADFree(false)
        ProjectConfig.removeAdFeed = false
        SQAdManager.isOnlySplashAd = false
    }

    @After
    fun releaseCamera() = CameraControl.release(true)

    private fun start() = Robolectric.buildActivity(MainActivity2::class.java).setup().also { idle() }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles the main looper until [done] holds (saves and timers run on their own threads). */
    private fun await(done: () -> Boolean) {
        repeat(600) { idle(); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    private fun MainActivity2.v(id: Int): View = findViewById(id)
    private fun Dialog.v(id: Int): View = findViewById(id)
    private fun resId(v: View) = shadowOf((v as ImageView).drawable).createdFromResId

    @Test
    fun permissionHintStaysUntilGrantedThenResumeWiresControls() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val controller = start()
        val a = controller.get()
        assertEquals(View.VISIBLE, a.v(R.id.ll_permission).visibility)
        assertEquals(View.GONE, a.v(R.id.camera_view).visibility)
        a.v(R.id.iv_shutter).performClick()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(Manifest.permission.CAMERA in shadowOf(a).lastRequestedPermission.requestedPermissions)

        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, a.v(R.id.ll_permission).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.camera_view).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.ll_camera_controls).visibility)
    }

    @Test
    fun privacyDialogAfterRewardOfferNeedsTickBeforeAgreeing() {
        start()
        ShadowDialog.getLatestDialog().v(R.id.tv_submit).performClick()
        idle()
        val privacy = ShadowDialog.getLatestDialog()
        privacy.v(R.id.btn_agree).performClick()
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast())
        assertTrue(privacy.isShowing)
        assertFalse(MMKVUtil.get("has_show_agreement", false))

        privacy.v(R.id.ck_agree).performClick()
        privacy.v(R.id.btn_agree).performClick()
        assertFalse(privacy.isShowing)
        assertTrue(MMKVUtil.get("has_show_agreement", false))
        assertTrue(SQAdManager.shownAds.contains("reward"))
    }

    @Test
    fun videoFilmShutterPausesThenResumesWithTimerText() {
        val a = start().get()
        a.v(R.id.iv_device).performClick()
        val list = ShadowDialog.getLatestDialog().v(R.id.rc_device) as RecyclerView
        // The chooser lists no video film (all its entries say isVideo = false): add one to reach it.
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<DeviceBean, *>
        adapter.addData(DeviceBean(true, false, "Video", 2131231169, 20, 95, 0, 80, 30, -1, 0))
        adapter.getOnItemClickListener()!!.onItemClick(adapter, list, adapter.itemCount - 1)

        val time = a.v(R.id.tv_record_time) as TextView
        a.v(R.id.iv_shutter).performClick()
        assertEquals(View.VISIBLE, time.visibility)
        await { time.text == "00:01" }
        a.v(R.id.iv_shutter).performClick()
        assertEquals(View.INVISIBLE, time.visibility)
        assertEquals("", time.text.toString())
    }

    @Test
    fun countdownMenuThenShutterSavesPhotoInFilmFolderWithThumbnail() {
        val a = start().get()
        val thumb = a.v(R.id.ivThumbnail) as ImageView
        val placeholder = thumb.drawable
        a.v(R.id.iv_timer).performClick()
        assertEquals(View.VISIBLE, a.v(R.id.ll_timer_menu).visibility)
        assertEquals(View.INVISIBLE, a.v(R.id.ll_top_menu).visibility)
        a.v(R.id.tvTimer3).performClick()
        assertEquals(View.INVISIBLE, a.v(R.id.ll_timer_menu).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.ll_top_menu).visibility)
        assertEquals(2131231215, resId(a.v(R.id.iv_timer)))

        a.v(R.id.iv_shutter).performClick()
        val countdown = ShadowDialog.getLatestDialog()
        assertEquals("3", (countdown.v(R.id.iv_content) as TextView).text.toString())
        val dir = File(app.getExternalFilesDir(""), "Sandbox/Fujifilm Astia 100F")
        await { thumb.drawable is BitmapDrawable && thumb.drawable !== placeholder }
        assertFalse(countdown.isShowing)
        val photo = dir.listFiles()!!.single()
        assertTrue(photo.name.matches(Regex("img_\\d{14}\\.jpg")))
        assertEquals(0xD8.toByte(), photo.readBytes()[1])
    }

    @Test
    fun flashMenuSetsTheModeAndSwitchCameraResetsControls() {
        val a = start().get()
        a.v(R.id.iv_timer).performClick()
        a.v(R.id.tvTimer10).performClick()
        a.v(R.id.iv_flash).performClick()
        assertEquals(View.VISIBLE, a.v(R.id.ll_flash_menu).visibility)
        assertEquals(View.INVISIBLE, a.v(R.id.ll_top_menu).visibility)
        a.v(R.id.tv_flash_on).performClick()
        assertEquals(View.INVISIBLE, a.v(R.id.ll_flash_menu).visibility)
        assertEquals(2131231254, resId(a.v(R.id.iv_flash)))
        assertEquals(Camera.Parameters.FLASH_MODE_ON, Camera.open(ShadowCamera.getLastOpenedCameraId()).parameters.flashMode)

        a.v(R.id.iv_switch_camera).performClick()
        assertEquals(2131231253, resId(a.v(R.id.iv_flash)))
        assertEquals(2131231213, resId(a.v(R.id.iv_timer)))
    }

    @Test
    fun albumButtonPicksAnImageIntoTheThumbnail() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val image = app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "a.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
            put(MediaStore.MediaColumns.SIZE, 4096)
            put(MediaStore.MediaColumns.BUCKET_ID, 1)
            put(MediaStore.MediaColumns.WIDTH, 4)
            put(MediaStore.MediaColumns.HEIGHT, 4)
        })!!
        // Robolectric's media store leaves the media type to a scan: set it as the scan would.
        app.contentResolver.update(image, ContentValues().apply {
            put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
        }, null, null)
        app.contentResolver.openOutputStream(image)!!.use {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        val a = start().get()
        val thumb = a.v(R.id.ivThumbnail) as ImageView
        val placeholder = thumb.drawable

        a.v(R.id.iv_album).performClick()
        val picker = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        val grid = picker.findViewById<RecyclerView>(com.luck.picture.lib.R.id.recycler)
        await { (grid.adapter?.itemCount ?: 0) > 0 }
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(com.luck.picture.lib.R.id.btnCheck).performClick()
        idle()
        picker.findViewById<View>(com.luck.picture.lib.R.id.ps_complete_select).performClick()
        await { thumb.drawable is BitmapDrawable && thumb.drawable !== placeholder }
    }
}
