/*
 * Runs the app's main camera screen. Until camera and storage permissions are granted it shows a
 * permission panel, and every button only re-requests them. When every permission is granted,
 * requestPermissions rebinds the real controls, starts the ad and privacy task chain and builds
 * the CameraController last. Photos go to Sandbox/<device name>/img_<timestamp>.jpg under the
 * app's external files directory. The saved path drives the thumbnail, lastPhotoPath and an
 * optional media scan. A second capture path saves one screen frame through MediaProjection,
 * cropped to the camera view, and then tears the projection down.
 */
package com.privovia.sweety.ui.main

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.hardware.display.DisplayManager
import android.hardware.display.VirtualDisplay
import android.media.Image
import android.media.ImageReader
import android.media.projection.MediaProjection
import android.media.projection.MediaProjectionManager
import android.os.SystemClock
import android.view.View
import android.widget.SeekBar

import com.bumptech.glide.Glide
import com.cssq.ad.SQAdManager
import com.cssq.ad.taskchain.TaskChain
import com.cssq.ad.taskchain.TaskType
import com.cssq.ad.taskchain.listener.TaskChainListener
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.base.BusinessBaseActivity
import com.privovia.sweety.databinding.ActivityMainNewBinding
import com.privovia.sweety.event.WeChatAuthEvent
import com.privovia.sweety.event.ZFBResultEvent
import com.privovia.sweety.repository.bean.DeviceBean
import com.privovia.sweety.ui.mine.activity.SetActivity
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.album.event.PhotoDeleteEventCallBack
import com.yalantis.album.ui.fragment.PictureSelectorFragment
import com.zero.magicshow.core.widget.MagicCameraView

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import unnamed.CameraControl
import unnamed.CameraController
import unnamed.DialogHelper
import unnamed.PictureSelectorConfig
import unnamed.PictureSelectorHelper
import unnamed.PermissionChecker
import unnamed.PermissionTipsRequester
import unnamed.SaveBitmapTask
import unnamed.EventBusRegister
import unnamed.MediaScanner
import unnamed.UserInfoManager
import unnamed.Filter

import unnamed.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The camera view calls a and b through the two short-named interfaces. The task chain calls task
 * and taskComplete. The album selector reports deletions through callBackDeleteInfo.
 */
class MainActivity2 : BusinessBaseActivity<MainViewModel, ActivityMainNewBinding>(),
    TaskChainListener,
    MagicCameraView.d, com.zero.magicshow.common.base.a.c,
    PhotoDeleteEventCallBack {
    /**
     * 双击退出函数
     */
    private var lastBackPressTime = 0L

    private var mirrorEnabled = false
    /**
     * At most one of the zoom and bhd panels is open: opening either one clears the other's flag
     * and hides the other's layout.
     */
    private var zoomPanelOpen = false
    private var bhdPanelOpen = false

    /**
     * Countdown before a photo: 0 (shoot at once), 3 or 10, set from the timer menu and reset to 0
     * by resetCameraUi.
     */
    private var timerSeconds = 0
    /**
     * Built on the first device-button tap after permissions are granted, then reused for every
     * later tap.
     */
    private var deviceDialog: Dialog? = null
    private var cameraController: CameraController? = null
    private var isVideoMode = false
    private var isVideoPaused = false
    /**
     * The starting preset. Only applyDevice replaces it, always with a non-null value, so the !!
     * in a() does not fail.
     */
    private var currentDevice: DeviceBean? = DeviceBean(
        false,
        false,
        "Fujifilm Astia 100F",
        R.drawable.ic_film_fujifilm_astia_100f,
        8,
        70,
        65,
        75,
        15,
        Color.BLUE,
        3
    )
    /**
     * Replaced on each start of the recording counter, because a cancelled java.util.Timer cannot
     * schedule new tasks.
     */
    private var timer = Timer()

    /**
     * The four screen-capture fields below are created together in onActivityResult and cleared
     * together by releaseScreenCapture.
     */
    private var mediaProjectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    private var imageReader: ImageReader? = null
    private var screenDensity: Int = 0
    private val REQUEST_CODE_SCREEN_CAPTURE = 33333
    /**
     * Path of the newest photo shown in the thumbnail; empty means none. callBackDeleteInfo
     * compares deleted files against it.
     */
    private var lastPhotoPath: String = ""

    /**
     * The three lists are read by index, so permission i, name i and explanation i must stay in
     * the same order. Nothing happens unless the callback reports every permission granted;
     * otherwise the permission panel stays up.
     */
    private fun requestPermissions() {
        // 1. 定义权限列表
        val permissions = arrayListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )

        // 2. 定义权限名称列表
        val permissionNames = arrayListOf("相机权限", "读取文件权限", "写文件权限")
        // The explanations follow the same index order as the permissions and names above.
        val permissionExplanations = arrayListOf(
            "允许后才能进行拍摄照片和视频", "用于选择本地照片进行编辑", "用于将你拍摄的照片保存到手机相册"
        )
        // 3. 发起权限请求
        PermissionTipsRequester.request(
            this,
            permissions,
            permissionNames,
            permissionExplanations
        ) { allGranted, grantedList, deniedList ->
            if (allGranted) {
                // 所有权限均已授予

                mDataBinding.llPermission.visibility = View.GONE
                // Hides the permission panel and then replaces every placeholder listener set in
                // initView with its real action.
                mDataBinding.cameraView.visibility = View.VISIBLE
                mDataBinding.llCameraControls.visibility = View.VISIBLE
                mDataBinding.ivSetting.setOnClickListener {
                    startActivity(Intent(this, SetActivity::class.java))
                }
                mDataBinding.ivAlbum.setOnClickListener {
                    checkStorageAndRun(1)
                }
                bindTimerControls()
                bindFlashControls()
                mDataBinding.ivSwitchCamera.setOnClickListener {
                    // The controller switches the camera first, then the flag is read from
                    // CameraControl.
                    cameraController?.switchCamera()
                    // After switching, the mirror flag is set to whether the new camera is the
                    // front one, as in MainActivity.
                    mirrorEnabled = !CameraControl.getCurrentCamera().isBackCamera
                    resetCameraUi()
                }
                mDataBinding.ivShutter.setOnClickListener {
                    onShutterClick()
                }
                mDataBinding.ivThumbnail.setOnClickListener {
                    checkStorageAndRun(2)
                }
                mDataBinding.ivDevice.setOnClickListener {
                    // The first two callbacks both apply the chosen preset. The third stores the
                    // watermark switch.
                    if (deviceDialog == null) {
                        deviceDialog = DialogHelper.showDeviceChooser(
                            this@MainActivity2,
                            { device ->
                                applyDevice(device)
                            },
                            { dev ->
                                applyDevice(dev)
                            },
                            { open ->
                                UserInfoManager.setOpenWatermark(open)
                            }
                        )
                    }
                    deviceDialog?.show()
                }
                // The sliders are reset before the controller exists. Zoom reads its maximum from
                // CameraControl, not from cameraController.
                bindBhdControls()
                resetBhdSlider()
                bindZoomControls()
                resetZoomSlider()
                // This runs every time the callback sees all permissions granted, including repeat
                // calls from onResume and onActivityResult.
                initTaskChain()
                initCameraController()
            }
        }
    }

    /**
     * Builds the photo path from the current preset's name, or "normal" when the preset is null.
     * For the default preset: <external files>/Sandbox/Fujifilm Astia
     * 100F/img_<yyyyMMddHHmmss>.jpg. Missing folders are created first.
     */
    private fun buildOutputPath(): String {
        val baseDir = getExternalFilesDir("")
        val dirName = currentDevice?.name ?: "normal"
        val dir = File(baseDir?.absolutePath + File.separator + "Sandbox", dirName)
        if (!dir.exists()) dir.mkdirs()
        return "${dir.absolutePath}/${buildImageFileName()}"
    }

    /**
     * Repeats the check for all three permissions before building the controller. It registers
     * this activity for the camera view's callbacks, switches the camera once and resets the
     * controls.
     */
    private fun initCameraController() {
        // 首先检查权限
        if (PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)
            && PermissionChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            && PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ) {
            mDataBinding.cameraView.setCameraCallBack(this)
            cameraController = CameraController(mDataBinding.cameraView)
            cameraController?.switchCamera()
            resetCameraUi()
        }
    }

    /**
     * Called after each camera switch. It puts the flash icon, both sliders and the timer back to
     * their starting states.
     */
    private fun resetCameraUi() {
        // 重置UI状态
        mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_off_24)
        resetZoomSlider()
        resetBhdSlider()
        timerSeconds = 0
        mDataBinding.ivTimer.setImageResource(R.drawable.ic_split_mode_normal)
    }

    /**
     * Stores the preset, takes the photo-or-video mode from it and pushes its values to the
     * controller. The selfie-mirror value comes from user settings, not from the preset.
     */
    private fun applyDevice(device: DeviceBean) {
        currentDevice = device
        isVideoMode = device.isVideo
        mDataBinding.ivDevice.setImageResource(device.icon)
        cameraController?.setDbd(device.dbd)
        cameraController?.setBhd(device.bhd)
        // Setting the progress fires the bhd listener, so setBhd can be called a second time with
        // the same value.
        mDataBinding.sbBhd.progress = device.bhd
        cameraController?.setRd(device.rd)
        cameraController?.setAj(device.aj)
        cameraController?.setSelfieMirror(UserInfoManager.isSelfieMirrorImage())
    }

    /**
     * Zoom runs from 0 to CameraControl.getMaxZoom(). If the slider was not already at 0, setting
     * it fires the listener, which calls setZoom(0).
     */
    private fun resetZoomSlider() {
        mDataBinding.sbZoom.max =
            CameraControl.getMaxZoom()
        mDataBinding.sbZoom.progress = 0
    }

    /**
     * Mode 1 picks an image for the thumbnail and mode 2 opens the album; any other value does
     * nothing. If either storage permission is missing, it re-requests permissions instead.
     */
    private fun checkStorageAndRun(mode: Int) {
        if (!(PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && PermissionChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE))
        ) {
            requestPermissions()
            return
        } else {
            when (mode) {
                1 -> {
                    pickImageFromGallery()
                }

                2 -> {
                    openAlbum()

                }
            }

        }
    }

    /**
     * The zoom icon toggles the zoom panel. Opening it also closes the bhd panel and resets the
     * bhd icon.
     */
    private fun bindZoomControls() {
        mDataBinding.ivZoom.setOnClickListener {
            if (!zoomPanelOpen) {
                zoomPanelOpen = true
                bhdPanelOpen = false
                mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_off)
                mDataBinding.ivBhd.setImageResource(R.drawable.ic_smy_photo_mode_off)
                mDataBinding.llBhd.visibility = View.INVISIBLE
                mDataBinding.llZoom.visibility = View.VISIBLE
            } else {
                zoomPanelOpen = false
                bhdPanelOpen = false
                mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_on)
                mDataBinding.llZoom.visibility = View.INVISIBLE
            }
        }

        mDataBinding.ivZoomIn.setOnClickListener {
            // zoom returns the new level. Writing that level into the slider fires
            // onProgressChanged, which calls setZoom with the same value.
            mDataBinding.sbZoom.progress = CameraControl.zoom(true)
        }

        mDataBinding.sbZoom.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // fromUser is ignored, so changes made in code also reach CameraControl.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                CameraControl.setZoom(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {}
            override fun onStopTrackingTouch(bar: SeekBar) {}
        })

        mDataBinding.ivZoomOut.setOnClickListener {
            mDataBinding.sbZoom.progress = CameraControl.zoom(false)
        }
    }

    /**
     * Mirrors bindZoomControls: the bhd icon toggles its own panel and closes the zoom panel.
     */
    private fun bindBhdControls() {
        mDataBinding.ivBhd.setOnClickListener {
            if (!bhdPanelOpen) {
                bhdPanelOpen = true
                zoomPanelOpen = false
                mDataBinding.ivBhd.setImageResource(R.drawable.ic_smy_selfie_mirror_off)
                mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_on)
                mDataBinding.llZoom.visibility = View.INVISIBLE
                mDataBinding.llBhd.visibility = View.VISIBLE
            } else {
                bhdPanelOpen = false
                zoomPanelOpen = false
                mDataBinding.ivBhd.setImageResource(R.drawable.ic_smy_photo_mode_off)
                mDataBinding.llBhd.visibility = View.INVISIBLE
            }
        }

        mDataBinding.sbBhd.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Every progress change goes to the controller: drags, the preset buttons, applyDevice
            // and resetBhdSlider.
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                cameraController?.setBhd(progress)
            }

            override fun onStartTrackingTouch(bar: SeekBar) {
            }

            override fun onStopTrackingTouch(bar: SeekBar) {
            }
        })

        mDataBinding.tvBhdMiddle.setOnClickListener {
            // The presets are quarter, half and three quarters of the 0 to 100 range set in
            // resetBhdSlider.
            mDataBinding.sbBhd.progress = 50
        }

        mDataBinding.tvBhdHigh.setOnClickListener {
            mDataBinding.sbBhd.progress = 75
        }

        mDataBinding.tvBhdLow.setOnClickListener {
            mDataBinding.sbBhd.progress = 25
        }
    }

    /**
     * Range 0 to 100, starting at the middle preset of 50.
     */
    private fun resetBhdSlider() {
        mDataBinding.sbBhd.max = 100
        mDataBinding.sbBhd.progress = 50
    }

    /**
     * Each timer option stores its seconds and swaps the icon. It then reuses the close button's
     * listener through performClick to hide the menu and bring back the top bar.
     */
    private fun bindTimerControls() {
        mDataBinding.ivTimer.setOnClickListener {
            mDataBinding.llTimerMenu.visibility = View.VISIBLE
            mDataBinding.llTopMenu.visibility = View.INVISIBLE
        }

        mDataBinding.ivTimerClose.setOnClickListener {
            mDataBinding.llTimerMenu.visibility = View.INVISIBLE
            mDataBinding.llTopMenu.visibility = View.VISIBLE
        }

        mDataBinding.tvTimerOff.setOnClickListener {
            timerSeconds = 0
            mDataBinding.ivTimer.setImageResource(R.drawable.ic_split_mode_normal)
            mDataBinding.ivTimerClose.performClick()
        }
        mDataBinding.tvTimer3.setOnClickListener {
            timerSeconds = 3
            mDataBinding.ivTimer.setImageResource(R.drawable.ic_split_mode_three)
            mDataBinding.ivTimerClose.performClick()
        }
        mDataBinding.tvTimer10.setOnClickListener {
            timerSeconds = 10
            mDataBinding.ivTimer.setImageResource(R.drawable.ic_split_mode_ten)
            mDataBinding.ivTimerClose.performClick()
        }
    }

    private fun bindFlashControls() {
        mDataBinding.ivFlash.setOnClickListener {
            // On a camera without flash, a toast is shown and the menu stays closed.
            if (CameraControl.isFlashUnsupported()) {
                ToastUtil.showShort("当前摄像头不支持开启闪光灯~")
                return@setOnClickListener
            }
            mDataBinding.llFlashMenu.visibility = View.VISIBLE
            mDataBinding.llTopMenu.visibility = View.INVISIBLE
        }
        mDataBinding.ivFlashClose.setOnClickListener {
            mDataBinding.llFlashMenu.visibility = View.INVISIBLE
            mDataBinding.llTopMenu.visibility = View.VISIBLE
        }
        mDataBinding.tvFlashOn.setOnClickListener {
            CameraControl.flashOn()
            mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_on_24)
            mDataBinding.ivFlashClose.performClick()
        }
        mDataBinding.tvFlashOff.setOnClickListener {
            CameraControl.flashOff()
            mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_off_24)
            mDataBinding.ivFlashClose.performClick()
        }
        mDataBinding.tvFlashAuto.setOnClickListener {
            CameraControl.flashAuto()
            mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_auto_24)
            mDataBinding.ivFlashClose.performClick()
        }
    }

    private fun openAlbum() {
        PictureSelectorConfig.openAlbum(this)
    }

    /**
     * Only the thumbnail image changes; lastPhotoPath keeps the last captured photo.
     */
    private fun pickImageFromGallery() {
        PictureSelectorHelper.selectImage(this) { uri ->
            Glide.with(mDataBinding.ivThumbnail).load(uri).into(mDataBinding.ivThumbnail)
        }
    }

    /**
     * The capture result is posted onto the thumbnail's UI thread before any view is touched. The
     * gallery scan runs only when save-to-album is enabled.
     */
    private fun takePhoto() {
        val output = buildOutputPath()
        cameraController?.capturePhoto(File(output)) { result ->
            mDataBinding.ivThumbnail.post {
                lastPhotoPath = result.filePath
                Glide.with(mDataBinding.ivThumbnail).load(result.filePath).into(mDataBinding.ivThumbnail)
                if (UserInfoManager.isSaveToAlbum()) {
                    MediaScanner.scanFile(this@MainActivity2, result.filePath)
                }
            }
        }
    }

    /**
     * The pattern gives 14 digits at one-second resolution, for example img_<14 digits>.jpg.
     */
    private fun buildImageFileName(): String {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        return "img_$timeStamp.jpg"
    }

    /**
     * In video mode the shutter flips the pause state. If recording is running, it pauses and
     * starts the on-screen counter; if paused, it stops the counter and resumes. In photo mode a
     * non-zero timer shows a countdown dialog that takes the photo when it finishes.
     */
    private fun toggleRecording() {
        if (isVideoMode) {
            if (isVideoPaused) {
                stopRecordingTimer()
                cameraController?.resumeRecording()
            } else {
                cameraController?.pauseRecording()
                startRecordingTimer()
            }
            isVideoPaused = !isVideoPaused
        } else {
            if (timerSeconds > 0) {
                DialogHelper.showCountdownDialog(
                    this@MainActivity2,
                    timerSeconds
                ) { takePhoto() }
            } else {
                takePhoto()
            }
        }
    }

    /**
     * The seconds count is local to each start, so every start counts from zero. With a delay of
     * 0, the first tick shows 00:01 at once. Ticks run on the Timer thread, and the text is posted
     * back to the view.
     */
    private fun startRecordingTimer() {
        timer.cancel()
        timer = Timer()
        var seconds = 0
        mDataBinding.tvRecordTime.visibility = View.VISIBLE
        timer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                seconds++
                mDataBinding.tvRecordTime.post {
                    mDataBinding.tvRecordTime.text = formatDuration(seconds)
                }
            }
        }, 0L, 1000L)
    }

    private fun stopRecordingTimer() {
        timer.cancel()
        mDataBinding.tvRecordTime.visibility = View.INVISIBLE
        mDataBinding.tvRecordTime.text = ""
    }

    /**
     * Whole minutes and the rest in seconds, each padded to two digits: 75 gives "01:15" and 5
     * gives "00:05". From 100 minutes on, the minutes grow wider, so 6000 gives "100:00".
     */
    fun formatDuration(seconds: Int): String {
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60
        return String.format("%02d:%02d", minutes, remainingSeconds)
    }

    /**
     * The user profile is fetched only for a logged-in user.
     */
    override fun loadData() {
        if (UserInfoManager.isLoggedIn()) {
            mViewModel.fetchUserInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning with request code 10001 runs the permission request again.
        if (requestCode == 10001) {
            requestPermissions()
        } else if (requestCode == REQUEST_CODE_SCREEN_CAPTURE && resultCode == RESULT_OK) {
            // This branch needs mediaProjectionManager to be set and a non-null result Intent,
            // because both are dereferenced with !!.
            mediaProjection = mediaProjectionManager!!.getMediaProjection(resultCode, data!!)
            // Start screen capture
            screenDensity = resources.displayMetrics.densityDpi
            val width = resources.displayMetrics.widthPixels
            val height = resources.displayMetrics.heightPixels
            // The reader holds at most two frames at once, so every frame it hands out has to be
            // closed, or no new frames arrive. A virtual display renders RGBA_8888.
            val imageReader = ImageReader.newInstance(width, height, PixelFormat.RGBA_8888, 2)
            this.imageReader = imageReader
            // Mirrors the screen at full screen size and density into the reader's surface, so
            // each frame arrives as an Image.
            virtualDisplay = mediaProjection!!.createVirtualDisplay(
                "ScreenCapture",
                width,
                height,
                screenDensity,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                imageReader.surface,
                null,
                null
            )

            // With a null handler, callbacks are delivered on the looper of the thread that set
            // the listener.
            imageReader.setOnImageAvailableListener({ reader ->
                var image: Image? = null
                try {
                    image = reader.acquireLatestImage()
                    if (image != null) {
                        val planes = image.planes
                        val buffer = planes[0].buffer
                        val pixelStride = planes[0].pixelStride
                        val rowStride = planes[0].rowStride

                        // Rows may be padded: the bitmap is as wide as a row, and the crop below
                        // leaves the padding out.
                        val bitmap = Bitmap.createBitmap(
                            rowStride / pixelStride,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmap.copyPixelsFromBuffer(buffer)

                        // 使用 SurfaceView 的当前位置和大小信息来裁剪 Bitmap
                        val croppedBitmap = Bitmap.createBitmap(
                            bitmap,
                            mDataBinding.cameraView.left,
                            mDataBinding.cameraView.top,
                            mDataBinding.cameraView.width,
                            mDataBinding.cameraView.height
                        )
                        val output = buildOutputPath()
                        // Saving and thumbnail handling match takePhoto, but the file is written
                        // from the cropped bitmap.
                        SaveBitmapTask(File(output)) { result ->
                            mDataBinding.ivThumbnail.post {
                                lastPhotoPath = result.filePath
                                Glide.with(mDataBinding.ivThumbnail).load(result.filePath)
                                    .into(mDataBinding.ivThumbnail)
                                if (UserInfoManager.isSaveToAlbum()) {
                                    MediaScanner.scanFile(this@MainActivity2, result.filePath)
                                }
                            }
                        }.execute(croppedBitmap)

                        image.close()
                        // One frame is the screenshot: capture stops once it is saved.
                        releaseScreenCapture()

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Closes the image on the exception path as well.
                    image?.close()
                }
            }, null)

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_new
    }

    override fun initVar() {
    }

    override fun initDataObserver() {
        ProjectConfig.config.isShowAdIcon
    }

    /**
     * Registers for events and reads the server time first. Only CAMERA and READ_EXTERNAL_STORAGE
     * are checked here. If both are granted, requestPermissions runs at once. Otherwise every
     * button except settings just asks for permissions.
     */
    override fun initView() {
        EventBusRegister.register(this)
        // The server clock that the temporary membership's expiry runs on
        UserInfoManager.getServerTime { UserInfoManager.setMemberExpiryCheck() }

        PictureSelectorFragment.p0(this)
        //权限
        if (PermissionChecker.hasPermission(
                this,
                Manifest.permission.CAMERA
            ) && PermissionChecker.hasPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )

        ) {
            requestPermissions()
        } else {
            mDataBinding.tvRequestPermission.setOnClickListener {
                requestPermissions()
            }
            mDataBinding.ivSetting.setOnClickListener {
                startActivity(Intent(this, SetActivity::class.java))
            }
            mDataBinding.ivAlbum.setOnClickListener {
                requestPermissions()
            }
            mDataBinding.ivSwitchCamera.setOnClickListener {
                requestPermissions()
            }
            mDataBinding.ivShutter.setOnClickListener {
                requestPermissions()
            }
            mDataBinding.ivThumbnail.setOnClickListener {
                requestPermissions()
            }
            mDataBinding.ivDevice.setOnClickListener {
                requestPermissions()
            }

        }
    }


    /**
     *
     * 当相册中恰好刚好删除了我们写入的照片缓存后
     * 这是有我们也要删除我们的那张
     * 不然图标上显示的就是不存在的照片了
     * @param fileList
     * @param curMedia
     */
    override fun callBackDeleteInfo(fileList: java.util.ArrayList<LocalMedia?>?, curMedia: LocalMedia?) {
        if (fileList != null) {
            for (media in fileList) {
                "callBackDeleteInfo111${media!!.realPath} ${getBaseFileName(lastPhotoPath)}"
                // The first deleted item whose path contains the last photo's file name resets the
                // thumbnail (and the last photo) to curMedia, or to the placeholder when curMedia is
                // null, and the loop stops.
                if (lastPhotoPath.isNotEmpty() && media.realPath.contains(getBaseFileName(lastPhotoPath))) {
                    // curMedia becomes the new last photo, so a later deletion of that file is
                    // also caught.
                    lastPhotoPath = curMedia?.realPath ?: ""
                    if (curMedia != null) {
                        Glide.with(mDataBinding.ivThumbnail).load(curMedia.realPath)
                            .into(mDataBinding.ivThumbnail)
                    } else {
                        Glide.with(mDataBinding.ivThumbnail).load(R.drawable.smy_placeholder).into(mDataBinding.ivThumbnail)
                    }
                    break
                }
            }
        }
    }

    /**
     * Keeps only the last path segment: "/a/Sandbox/x/img_1.jpg" gives "img_1.jpg". The delete
     * check matches on this name alone.
     */
    private fun getBaseFileName(path: String): String {
        return File(path).name
    }

    /**
     * Shows an interstitial each time the activity comes back from the background.
     */
    override fun fromBack() {
        super.fromBack()
        adStartInterstitial()
    }

    /**
     * Covers permissions granted while the user was away, for example in system settings. If both
     * are now held but the permission panel is still visible, the camera UI is brought up.
     */
    override fun onResume() {
        super.onResume()
        UserInfoManager.refreshState()
        if (PermissionChecker.hasPermission(
                this,
                Manifest.permission.CAMERA
            ) && PermissionChecker.hasPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) && mDataBinding.llPermission.visibility == View.VISIBLE
        ) {
            requestPermissions()
        }
    }

    /**
     * A first press shows a toast and starts a 2000 ms window on the monotonic clock. A second
     * press inside it finishes the activity; a later one restarts the window.
     */
    override fun onBackPressed() {
        val currentTime = SystemClock.elapsedRealtime()
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtil.showShort("再按一次退出应用")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
    }

    /**
     * Stops the recording counter, any screen capture and the camera.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()
        releaseScreenCapture()
        CameraControl.release(true)
    }

    /**
     * Clearing the fields makes repeat calls do nothing. It is called from the frame listener
     * after the first saved frame and from onDestroy.
     */
    private fun releaseScreenCapture() {
        virtualDisplay?.release()
        mediaProjection?.stop()
        imageReader?.close()
        virtualDisplay = null
        mediaProjection = null
        imageReader = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: WeChatAuthEvent) {
        if (event.type == 3) {
            event.errCode
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbPaySuccessEvent(event: ZFBResultEvent) {

    }

    override fun regEvent(): Boolean {
        return true
    }

    /**
     * If any of the three permissions is missing, the tap does nothing and shows no message.
     */
    private fun onShutterClick() {
        if (!PermissionChecker.hasPermission(this, Manifest.permission.CAMERA)) {
            return
        }
        if (!PermissionChecker.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return
        }
        if (!PermissionChecker.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return
        }

        toggleRecording()
    }

    /**
     * When the camera view reports a filter, the current preset's values are applied to the
     * controller again.
     */
    override fun a(filter: Filter) {
        applyDevice(currentDevice!!)
    }

    override fun b() {
        cameraController?.setFilter(this)
    }

    /**
     * For example, when ads are allowed and the agreement has not been shown yet, the chain is
     * INTERSTITIAL_1, CUSTOM_1, INTERSTITIAL_1, PRIVACY. An ad-free user who has already agreed
     * gets only CUSTOM_1, INTERSTITIAL_1.
     */
    private fun initTaskChain() {
        val hasShowAgreement = MMKVUtil.get("has_show_agreement", false)
        val list = ArrayList<TaskType>()
        val config = ProjectConfig
        if (!config.config.isADFree && !SQAdManager.isOnlySplashAd && !config.removeAdFeed) {
            list.add(TaskType.INTERSTITIAL_1)
        }
        list.add(TaskType.CUSTOM_1)
        list.add(TaskType.INTERSTITIAL_1)
        if (!hasShowAgreement) {
            list.add(TaskType.PRIVACY)
        }
        TaskChain.setTask(requireActivity(), list, this)
        TaskChain.startTask(requireActivity())
    }

    /**
     * Only PRIVACY and CUSTOM_1 are handled here. Each handled branch passes its own type to
     * nextTask once its dialog is resolved.
     */
    override fun task(type: TaskType) {
        when (type) {
            TaskType.PRIVACY -> {
                DialogHelper.showPrivacyDialog(
                    this,
                    true
                ) {
                    // The agreement flag is stored before moving on, so later launches leave
                    // PRIVACY out of the chain.
                    MMKVUtil.save("has_show_agreement", true)
                    TaskChain.nextTask(requireActivity(), type)
                }
            }

            TaskType.CUSTOM_1 -> {
                //启动任务链
                //如果是会员
                if (ProjectConfig.config.isMember || UserInfoManager.isTemporaryMemberShow()) {
                    TaskChain.nextTask(requireActivity(), type)
                } else {
                    //否则弹激励视频，再启动任务链
                    DialogHelper.showVipAdDialog(
                        this,
                        {
                            startRewardVideoAD(onReward = {
                                UserInfoManager.setTemporaryMemberShow()
                                UserInfoManager.setTemporaryMemberTime()
                                UserInfoManager.increaseRewardCount()
                                UserInfoManager.refreshState()
                                TaskChain.nextTask(requireActivity(), type)
                            })
                        },
                        {
                            TaskChain.nextTask(requireActivity(), type)
                        })
                }
            }

            else -> {}
        }
    }

    /**
     * 所有任务完成
     */
    override fun taskComplete() {

    }

}
