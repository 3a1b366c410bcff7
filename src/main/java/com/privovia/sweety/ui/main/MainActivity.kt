/*
 * Runs the app's main camera screen, with live filtered preview, photo and video capture, a
 * screen-grab save path, and the launch sequence of agreement, membership and ad dialogs. Until
 * camera and storage permissions are granted, every control only asks for them. Once they are
 * granted, requestPermissions binds the real controls and builds the engine. The engine's
 * callbacks then hand back a filter that setDevice tunes from the chosen DeviceBean. Captures are
 * written under a per-device folder, and lastPhotoPath tracks the newest one for the thumbnail and
 * for delete callbacks.
 */
package com.privovia.sweety.ui.main

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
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
import com.cssq.ad.util.clickDelay
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.MMKVUtil
import com.cssq.base.util.ToastUtil
import com.privovia.sweety.R
import com.privovia.sweety.base.BusinessBaseActivity
import com.privovia.sweety.databinding.ActivityMainBinding
import com.privovia.sweety.event.WeChatAuthEvent
import com.privovia.sweety.event.ZFBResultEvent
import com.privovia.sweety.repository.bean.DeviceBean
import com.privovia.sweety.ui.mine.activity.SetActivity
import com.luck.picture.lib.entity.LocalMedia
import com.yalantis.album.event.PhotoDeleteEventCallBack
import com.yalantis.album.ui.fragment.PictureSelectorFragment
import com.zero.magicshow.common.base.a.c
import com.zero.magicshow.core.widget.MagicCameraView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import org.greenrobot.eventbus.ThreadMode
import unnamed.CameraControl
import unnamed.DialogHelper
import unnamed.EventBusRegister
import unnamed.FilterType
import unnamed.Filter
import unnamed.ImageFilter
import unnamed.MagicEngine
import unnamed.MediaScanner
import unnamed.PermissionChecker
import unnamed.PermissionTipsRequester
import unnamed.PictureSelectorConfig
import unnamed.PictureSelectorHelper
import unnamed.SaveBitmapTask
import unnamed.SaveResult
import unnamed.SecondsCounter
import unnamed.Subscribe
import unnamed.UserInfoManager

/**
 * Listens to the task chain, to the camera view and engine callbacks (b and a), and to album
 * deletions, so one activity coordinates launch tasks, capture and the thumbnail.
 */
class MainActivity : BusinessBaseActivity<MainViewModel,ActivityMainBinding>(), TaskChainListener, MagicCameraView.d,
    c, PhotoDeleteEventCallBack {


    override fun onBackPressed() {
        // 双击退出应用
        val currentTimeMillis = SystemClock.elapsedRealtime()
        // Exits only on a second press within 2000 ms of the last recorded one. For example,
        // presses at 10000 and 11500 finish the activity, while presses at 10000 and 12500 show
        // the toast again and restart the window.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            ToastUtil.showShort("再按一次退出应用")
            lastBackPressTime = currentTimeMillis
        } else {
            finish()
        }
    }

    /**
     * Holds the elapsed-realtime value of the last back press that showed the toast. It starts at
     * 0, so a first press normally only shows the toast.
     */
    private var lastBackPressTime: Long = 0


    // 切换摄像头后的镜像标记，以及两个调节面板是否展开
    private var mirrorEnabled = false
    /**
     * True while llBeautyPanel is open. toggleBeautyPanel clears zoomPanelOpen whenever it sets this,
     * so both flags are never true together.
     */
    private var beautyPanelOpen = false
    /**
     * True while llZoomPanel is open. toggleZoomPanel clears beautyPanelOpen whenever it sets this.
     */
    private var zoomPanelOpen = false


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPaySuccessEvent(event: WeChatAuthEvent) {
        //微信
        when (event.type) {
            1 -> {

            }

            2 -> {

            }

            3 -> {//支付
                if (event.errCode == 0) {//支付成功

                } else {
                    //支付失败
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onZfbPaySuccessEvent(event: ZFBResultEvent) {
    }

    override fun initDataObserver() {
        if (ProjectConfig.config.isShowAdIcon()) {

        }
    }

    /**
     * After the base class's own handling, each call starts an interstitial ad.
     */
    override fun fromBack() {
        super.fromBack()
        adStartInterstitial()
    }


    /**
     * Created on the first showDeviceDialog call and reused afterwards, so the chooser keeps its
     * state between openings.
     */
    private var deviceDialog: Dialog? = null

    /**
     * Assigned only in initView's granted path through initEngine. Kotlin throws if it is read
     * earlier, so every use sits behind a permission grant, cameraOpened or recording.
     */
    private lateinit var magicEngine: MagicEngine
    /**
     * Stays null until a(filter) runs. Until then, the setDevice and beauty-slider calls on it do
     * nothing.
     */
    private var filter: ImageFilter? = null
    /**
     * Copied from the device in setDevice. It decides whether the shutter records video or takes a
     * photo.
     */
    private var isVideoDevice = false

    /**
     * Keeps the delivered filter as an ImageFilter and reapplies currentDevice. Any device picked
     * before the filter existed therefore still takes effect on it.
     */
    override fun a(filter: Filter) {
        this.filter = filter as ImageFilter
        setDevice(currentDevice)
    }

    /**
     * Installs the image-adjust filter with this activity as its callback, then marks the camera
     * usable. takePhoto refuses to capture until this has run.
     */
    override fun b() {
        magicEngine.setFilter(FilterType.IMAGE_ADJUST, this)
        cameraOpened = true
    }

    /**
     * True between startRecord and stopRecord. onDestroy reads it to stop a recording left
     * running.
     */
    private var recording: Boolean = false

    /**
     * Starting device until the chooser picks another. Its values reach the filter only when
     * a(filter) calls setDevice.
     */
    private var currentDevice: DeviceBean = DeviceBean(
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
     * Registers for events, then splits on permissions. Either the real controls are bound through
     * requestPermissions, or every control is pointed at the permission request. The task chain
     * starts in both cases.
     */
    override fun initView() {
        EventBusRegister.register(this)
        PictureSelectorFragment.p0(this)
        // Only camera and read-storage are checked here. requestPermissions still asks for
        // write-storage as well.
        if (PermissionChecker.hasPermission(this, "android.permission.CAMERA")
            && PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
        ) {
            requestPermissions()
        } else {
            // Until a grant, the album, switcher, shutter, photo and device buttons each just
            // rerun requestPermissions. Only settings works. The grant path later replaces these
            // listeners.
            mDataBinding.btnRequestPermission.setOnClickListener { onRequestPermissionClick(it) }
            mDataBinding.ivSetting.setOnClickListener { onSettingsClick(it) }
            mDataBinding.ivAlbum.setOnClickListener { onAlbumPermClick(it) }
            mDataBinding.ivCameraSwitcher.setOnClickListener { onCameraSwitcherPermClick(it) }
            mDataBinding.ivCamera.setOnClickListener { onShutterPermClick(it) }
            mDataBinding.ivPhoto.setOnClickListener { onPhotoPermClick(it) }
            mDataBinding.ivDeviceConfigPanel.setOnClickListener { onDeviceConfigPermClick(it) }
        }


        // The server clock that the temporary membership's expiry runs on
        UserInfoManager.getServerTime { UserInfoManager.setMemberExpiryCheck() }
        // Start task chain
        startTasks()
    }

    private fun onRequestPermissionClick(v: View) {
        requestPermissions()
    }

    private fun onSettingsClick(v: View) {
        startActivity(Intent(this, SetActivity::class.java))
    }

    private fun onAlbumPermClick(v: View) {
        requestPermissions()
    }

    private fun onCameraSwitcherPermClick(v: View) {
        requestPermissions()
    }

    private fun onShutterPermClick(v: View) {
        requestPermissions()
    }

    private fun onPhotoPermClick(v: View) {
        requestPermissions()
    }

    private fun onDeviceConfigPermClick(v: View) {
        requestPermissions()
    }


    private fun openAlbum() {
        PictureSelectorConfig.openAlbum(this)
    }

    /**
     * The picked image is only shown in the thumbnail. lastPhotoPath is left unchanged, so delete
     * matching still refers to the last capture.
     */
    private fun pickImage() {
        PictureSelectorHelper.selectImage(this) {
            Glide.with(mDataBinding.ivPhoto).load(it).into(mDataBinding.ivPhoto)
        }
    }


    /**
     * Asks for camera, read-storage and write-storage, then on success wires the camera UI.
     * onResume and onActivityResult call it again, which rebinds listeners and rebuilds the
     * engine.
     */
    private fun requestPermissions() {
        // The three lists are parallel: permission, display name and reason share an index, so add
        // or reorder them together.
        val permissions = arrayListOf(
            "android.permission.CAMERA",
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"
        )
        val permissionsName = arrayListOf("相机权限", "读取文件权限", "写文件权限")
        val describe = arrayListOf("允许后才能进行拍摄照片和视频", "用于选择本地照片进行编辑", "用于将你拍摄的照片保存到手机相册")
        // Only the success case does anything. A denial leaves the hint layer and the
        // permission-only listeners in place.
        PermissionTipsRequester.request(this, permissions, permissionsName, describe) { success, grantedList, deniedList ->
            if (success) {
                mDataBinding.apply {
                    // 隐藏提示图层，显示相机预览
                    hintLayout.visibility = View.GONE
                    glsurfaceviewCamera.visibility = View.VISIBLE
                    captureProgressBar.visibility = View.VISIBLE
                    glsurfaceviewCamera.setCameraCallBack(this@MainActivity)

                    // 设置顶部控制栏的点击事件
                    ivSetting.setOnClickListener { onSettingsClick(it) }
                    // After a grant, the album button picks a single image (mode 1) instead of
                    // requesting permissions.
                    ivAlbum.setOnClickListener { onPickClick(it) }

                    // 初始化辅助控制器
                    initCountdownControls()
                    initFlashControls()

                    // 切换摄像头
                    ivCameraSwitcher.setOnClickListener { onSwitchCamera(it) }
                    // 触发相机拍摄（防抖）
                    ivCamera.clickDelay(1000L) {
                        // clickDelay(1000L) drops repeat taps within a second, so one tap cannot
                        // start and stop a recording twice.
                        startCaptureIfGranted()
                    }
                    // 打开相册
                    ivPhoto.clickDelay {
                        // Mode 2 opens the album browser once storage permissions are confirmed.
                        checkStorageAndRun(2)
                    }
                    // 打开设备配置面板
                    ivDeviceConfigPanel.setOnClickListener { showDeviceDialog(it) }

                    // The listeners are installed before the reset, so the reset progress passes
                    // through the beauty listener.
                    initBeautyControls()
                    // 重置进度条
                    resetBeautyProgress()
                    // The zoom maximum is read from CameraControl here, and again in initEngine
                    // after switchCamera, when the active camera can differ.
                    initZoomControls()
                    resetZoomProgress()

                    // 初始化相机引擎
                    initEngine()
                }
            }
        }
    }

    /**
     * Both the camera and the video callbacks route to setDevice. The trailing lambda only stores
     * the watermark choice.
     */
    private fun showDeviceDialog(view: View?) {
        if (deviceDialog == null) {
            deviceDialog = DialogHelper.showDeviceChooser(
                activity = this,
                camera = { device ->
                    setDevice(device)
                },
                video = { device ->
                    setDevice(device)
                }
            ) { openWatermark -> UserInfoManager.setOpenWatermark(openWatermark) }
        }
        deviceDialog?.show()
    }

    /**
     * User info is fetched only for a logged-in user. Otherwise no request is made.
     */
    override fun loadData() {
        if (UserInfoManager.isLoggedIn()) {
            mViewModel.fetchUserInfo()
        }
    }


    private fun onPickClick(v: View) {
        checkStorageAndRun(1)
    }


    /**
     * Records the device and updates the icon and video flag, then pushes its values into the
     * filter. With a null filter, only the icon, the flag and the beauty slider change.
     */
    private fun setDevice(device: DeviceBean) {
        currentDevice = device
        val imageFilter = filter
        isVideoDevice = device.isVideo
        mDataBinding.ivDeviceConfigPanel.setImageResource(device.icon)
        imageFilter?.setDbd(device.dbd)
        imageFilter?.setBhd(device.bhd)
        // Setting the slider fires the beauty listener, which applies bhd to the filter a second
        // time. The slider then shows the device's value rather than 50.
        mDataBinding.sbBeauty.setProgress(device.bhd)
        imageFilter?.setRd(device.rd)
        imageFilter?.setAj(device.aj)
        imageFilter?.setMirror(UserInfoManager.isSelfieMirrorImage())

        // A null colorOffset leaves the filter's current offset unchanged, so it carries over from
        // the previous device.
        if (device.colorOffset != null) {
            imageFilter?.setColorOffset(device.colorOffset)
        }
    }

    /**
     * Set only by b(). takePhoto shows a toast and returns while it is false.
     */
    private var cameraOpened: Boolean = false


    /**
     * Needs both storage permissions. If either is missing, it starts the permission flow and runs
     * nothing. Mode 1 picks an image, mode 2 opens the album, and any other value does nothing.
     */
    private fun checkStorageAndRun(mode: Int) {
        if (!(PermissionChecker.hasPermission(
                this,
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ) && PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE"))
        ) {
            requestPermissions()
            return
        }
        when (mode) {
            1 -> pickImage()
            2 -> openAlbum()
        }
    }

    /**
     * Needs all three permissions. If any is missing, the tap is silently ignored.
     */
    private fun startCaptureIfGranted() {
        if ((
                    PermissionChecker.hasPermission(
                        this,
                        "android.permission.CAMERA"
                    ) && PermissionChecker.hasPermission(
                        this,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    && PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE"))
        ) {
            toggleRecording()
        }
    }

    private fun takePhoto() {
        if (!cameraOpened) {
            ToastUtil.showShort("未能成功打开相机，请稍后再试试")
            return
        }
        // The file lands under the current device's folder, so changing device between captures
        // changes the folder.
        val path = createOutputPath()
        magicEngine.takePicture(File(path))
        { result: SaveResult ->
            // 更新缩略图显示
            mDataBinding.ivPhoto.post {
                // Posted to the thumbnail view so that the path and the image update on the UI
                // thread, whatever thread the engine calls back on.
                lastPhotoPath = result.filePath
                Glide.with(mDataBinding.ivPhoto).load(result.filePath).into(mDataBinding.ivPhoto)
                if (UserInfoManager.isSaveToAlbum()) {
                    // The file is registered with the media scanner only when the save-to-album
                    // setting is on. Otherwise it stays only in the app folder.
                    MediaScanner.scanFile(this, result.filePath)
                }
            }
        }

    }

    private fun onSwitchCamera(view: View?) {
        magicEngine.switchCamera()
        // The flag is true whenever the camera now active is not the back camera.
        mirrorEnabled = !CameraControl.getCurrentCamera().isBackCamera
        resetCaptureUi()
    }

    /**
     * Returns the capture controls to defaults after a camera change: flash icon off, zoom 0 with
     * the new camera's maximum, beauty 50, and no countdown.
     */
    private fun resetCaptureUi() {
        mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_off_24)
        resetZoomProgress()
        resetBeautyProgress()
        countdownSeconds = 0
        mDataBinding.ivCountdown.setImageResource(R.drawable.ic_split_mode_normal)
    }

    /**
     * setMax runs before setProgress(0), so the range matches the current camera before the value
     * is placed.
     */
    private fun resetZoomProgress() {
        mDataBinding.sbZoom.setMax(CameraControl.getMaxZoom())
        mDataBinding.sbZoom.setProgress(0)
    }

    private fun resetBeautyProgress() {
        mDataBinding.sbBeauty.setMax(100)
        mDataBinding.sbBeauty.setProgress(50)
    }

    /**
     * Rechecks all three permissions, so a partial grant never builds the engine.
     */
    private fun initEngine() {
        if (PermissionChecker.hasPermission(
                this,
                "android.permission.CAMERA"
            ) && PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            && PermissionChecker.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")
        ) {
            magicEngine = MagicEngine.Builder().build(mDataBinding.glsurfaceviewCamera)
            // Switches camera right after building, then resets the UI for the camera that ended
            // up active.
            magicEngine.switchCamera()
            resetCaptureUi()
        }
    }


    private fun initCountdownControls() {
        mDataBinding.ivCountdown.setOnClickListener { showCountdownPanel(it) }
        mDataBinding.ivCountdownClose.setOnClickListener { hideCountdownPanel(it) }
        mDataBinding.tvCountdownOff.setOnClickListener { selectCountdownOff(it) }
        mDataBinding.tvCountdownThree.setOnClickListener { selectCountdownThree(it) }
        mDataBinding.tvCountdownTen.setOnClickListener { selectCountdownTen(it) }
    }

    /**
     * The panel and the top bar swap visibility, so only one of them is shown at a time.
     */
    private fun showCountdownPanel(view: View?) {
        mDataBinding.llCountdownPanel.visibility = View.VISIBLE
        mDataBinding.llTopBar.visibility = View.INVISIBLE
    }

    private fun hideCountdownPanel(view: View?) {
        mDataBinding.llCountdownPanel.visibility = View.INVISIBLE
        mDataBinding.llTopBar.visibility = View.VISIBLE
    }

    /**
     * Only read by toggleRecording for photo devices. Values above 0 show a countdown dialog
     * before capture.
     */
    private var countdownSeconds = 0 // 拍照倒计时秒数，0 为不倒计时

    private fun selectCountdownOff(view: View?) {
        countdownSeconds = 0
        mDataBinding.ivCountdown.setImageResource(R.drawable.ic_split_mode_normal)
        // Clicking the close button reuses hideCountdownPanel, so the top bar comes back.
        mDataBinding.ivCountdownClose.performClick()
    }

    private fun selectCountdownThree(view: View?) {
        countdownSeconds = 3
        mDataBinding.ivCountdown.setImageResource(R.drawable.ic_split_mode_three)
        mDataBinding.ivCountdownClose.performClick()
    }

    private fun selectCountdownTen(view: View?) {
        countdownSeconds = 10
        mDataBinding.ivCountdown.setImageResource(R.drawable.ic_split_mode_ten)
        mDataBinding.ivCountdownClose.performClick()
    }

    private fun initFlashControls() {
        mDataBinding.ivFlash.setOnClickListener { onFlashClick(it) }
        mDataBinding.ivFlashClose.setOnClickListener { hideFlashPanel(it) }
        mDataBinding.ivFlashOn.setOnClickListener { setFlashOn(it) }
        mDataBinding.ivFlashOff.setOnClickListener { setFlashOff(it) }
        mDataBinding.ivFlashAuto.setOnClickListener { setFlashAuto(it) }
    }

    /**
     * When the current camera has no flash, only a toast appears and the panel stays closed.
     */
    private fun onFlashClick(view: View?) {
        if (CameraControl.isFlashUnsupported()) {
            ToastUtil.showShort("当前摄像头不支持开启闪光灯~")
            return
        }
        mDataBinding.llFlashPanel.visibility = View.VISIBLE
        mDataBinding.llTopBar.visibility = View.INVISIBLE
    }

    private fun hideFlashPanel(view: View?) {
        mDataBinding.llFlashPanel.visibility = View.INVISIBLE
        mDataBinding.llTopBar.visibility = View.VISIBLE
    }

    /**
     * The setting goes to the camera first, then the icon changes, then clicking the close button
     * restores the top bar.
     */
    private fun setFlashOn(view: View?) {
        CameraControl.flashOn()
        mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_on_24)
        mDataBinding.ivFlashClose.performClick()
    }

    private fun setFlashOff(view: View?) {
        CameraControl.flashOff()
        mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_off_24)
        mDataBinding.ivFlashClose.performClick()
    }

    private fun setFlashAuto(view: View?) {
        CameraControl.flashAuto()
        mDataBinding.ivFlash.setImageResource(R.drawable.ic_flash_auto_24)
        mDataBinding.ivFlashClose.performClick()
    }

    /**
     * When any deleted item's path contains the last saved photo's file name, the thumbnail (and
     * the last photo) switches to poiItem or, if that is null, to the placeholder. The return stops
     * after the first match. A null list is ignored.
     */
    override fun callBackDeleteInfo(poiItems: ArrayList<LocalMedia>?, poiItem: LocalMedia?){
        // With a null list nothing changes, so the thumbnail stays as it was.
        if (poiItems == null)
            return
        poiItems.forEach {
            // Matches by file name inside the deleted path. With lastPhotoPath
            // ".../Sandbox/X/img_a.jpg", an item whose realPath ends in "img_a.jpg" matches. An
            // empty lastPhotoPath matches nothing.
            if (lastPhotoPath.isNotEmpty() && it.realPath.contains(lastPhotoPath.getBaseFileName())) {
                // With no replacement item this becomes empty, so later deletions no longer match
                // until a new capture sets it.
                lastPhotoPath = poiItem?.realPath ?: ""
                poiItem?.let {media->
                Glide.with(mDataBinding.ivPhoto).load(media.realPath)
                    .into(mDataBinding.ivPhoto)
                }?:let {
                    Glide.with(mDataBinding.ivPhoto).load(R.drawable.smy_placeholder)
                        .into(mDataBinding.ivPhoto)
                }
                return
            }
        }
    }

    /**
     * Video devices toggle recording, and the flag flips only after start or stop has been issued.
     * Photo devices capture at once, or after a countdown when countdownSeconds is above 0.
     */
    private fun toggleRecording() {
        if (isVideoDevice) {
            if (recording) {
                stopRecordTimer()
                magicEngine.stopRecord()
            } else {
                magicEngine.startRecord()
                startRecordTimer()
            }
            // The flag flips after the start or stop call, so the next tap takes the opposite
            // branch.
            recording = !recording
        } else {
            if (countdownSeconds > 0) {
                // The capture runs from the dialog's completion callback. The shutter tap itself
                // does not capture.
                DialogHelper.showCountdownDialog(this,countdownSeconds){
                    takePhoto()
                }
            } else {
                takePhoto()
            }
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, which is why startRecordTimer replaces it
     * rather than reusing it.
     */
    private var recordTimer = Timer()

    private fun startRecordTimer() {
        // Any previous timer is cancelled first, so two timers never tick into the label at once.
        recordTimer.cancel()
        recordTimer = Timer()
        val seconds = SecondsCounter()
        mDataBinding.tvRecordTime.visibility = View.VISIBLE
        // The first run has no delay, so the label reads 00:01 at once and then advances once a
        // second.
        recordTimer.scheduleAtFixedRate(ElapsedTimerTask(seconds, this), 0, 1000)
    }

    /**
     * Cancels the ticking and hides and clears the label. The counter is discarded, and the next
     * recording starts a new one from zero.
     */
    private fun stopRecordTimer() {
        recordTimer.cancel()
        mDataBinding.tvRecordTime.visibility = View.INVISIBLE
        mDataBinding.tvRecordTime.text = ""
    }

    /**
     * Splits whole seconds into zero-padded minutes and seconds. For example, 125 gives "02:05"
     * and 3725 gives "62:05", because minutes are not rolled into hours.
     */
    fun formatDuration(seconds: Int): String {
        val min = seconds / 60
        val sec = seconds % 60
        return String.format("%02d:%02d", min, sec)
    }

    override fun taskComplete() {

    }

    override fun initVar() {}

    override fun getLayoutId(): Int = R.layout.activity_main

    /**
     * Returning true asks the base class to handle event registration for this activity.
     */
    override fun regEvent(): Boolean = true

    override fun onDestroy() {
        super.onDestroy()
        // The timer, and a recording still running, stop before the camera goes.
        recordTimer.cancel()
        if (recording) magicEngine.stopRecord()
        CameraControl.release(true)
    }

    override fun onResume() {
        super.onResume()
        // Refreshes the user state on every resume, before the permission check below.
        UserInfoManager.refreshState()
        // 权限已授予但提示图层仍显示时，重新走授权流程
        if (PermissionChecker.hasPermission(this, "android.permission.CAMERA")
            && PermissionChecker.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE")
            && mDataBinding.hintLayout.visibility == View.VISIBLE
        ) {
            // This covers a grant made outside the app while the hint layer is still shown:
            // rerunning the flow hides it and builds the engine.
            requestPermissions()
        }

    }

    /**
     * Filled from the display metrics when a screen capture starts, and passed to the virtual
     * display.
     */
    private var screenDensity = 0


    /**
     * Only PRIVACY and CUSTOM_1 are handled here, and any other type does nothing in this method.
     * Each handled branch ends by calling nextTask for the same type.
     */
    override fun task(type: TaskType) {
        when (type) {
            TaskType.PRIVACY -> {
                // The agreement is saved as shown only from the dialog's confirm callback, so
                // startTasks skips PRIVACY on later launches.
                DialogHelper.showAgreementDialog(this, true) {
                    MMKVUtil.save("has_show_agreement", true)
                    TaskChain.nextTask(requireActivity(), type)
                }
            }

            TaskType.CUSTOM_1 -> {
                // Non-members who have not yet seen the offer get the dialog. The sure path grants
                // a temporary membership once the reward ad reports being shown, and cancel simply
                // moves on.
                if (!ProjectConfig.config.isMember() && !UserInfoManager.isTemporaryMemberShow()) {
                    DialogHelper.showVipAdDialog(
                        activity = this,
                        sure = {
                            startRewardVideoAD(
                                adShowListener = {
                                    UserInfoManager.setTemporaryMemberTime()
                                    UserInfoManager.enableAdRemoval()
                                    UserInfoManager.setTemporaryMemberShow()
                                    UserInfoManager.saveMemberState()
                                    TaskChain.nextTask(requireActivity(), type)
                                }
                            )
                        },
                        cancel = {
                            TaskChain.nextTask(requireActivity(), type)
                        }
                    )
                } else {
                    TaskChain.nextTask(requireActivity(), type) //执行下一个任务
                }
            }


            else -> {}
        }
    }

    /**
     * Builds the task order and starts it. For a fresh install with ads enabled, the list is
     * INTERSTITIAL_1, CUSTOM_1, INTERSTITIAL_1, PRIVACY. For an ad-free user who already accepted,
     * it is CUSTOM_1, INTERSTITIAL_1.
     */
    private fun startTasks() {
        val isShowAgreement =
            MMKVUtil.get("has_show_agreement", false)
        val tasks: MutableList<TaskType> = ArrayList()
        if (!ProjectConfig.config.isADFree() && !SQAdManager.isOnlySplashAd() && !ProjectConfig.removeAdFeed) tasks.add(
            TaskType.INTERSTITIAL_1
        )
        tasks.add(TaskType.CUSTOM_1)
        tasks.add(TaskType.INTERSTITIAL_1)
        // PRIVACY is appended last, so on a first launch it comes after the earlier tasks in the
        // list.
        if (!isShowAgreement) tasks.add(TaskType.PRIVACY)
        //把任务集合设置到TaskChain中
        TaskChain.setTask(requireActivity(), tasks, this)
        //开始任务链
        TaskChain.startTask(requireActivity())
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request 10001 reruns the permission flow whatever the result code.
        if (requestCode == 10001) requestPermissions()
        // Only a granted projection result sets up capture. A cancelled one leaves mediaProjection
        // unchanged.
        if (requestCode == requestMediaProjection && resultCode == RESULT_OK) {
            mediaProjection =
                projectionManager!!.getMediaProjection(resultCode, data!!)

            // 准备虚拟显示
            val metrics = resources.displayMetrics
            screenDensity = metrics.densityDpi
            val width = metrics.widthPixels
            val height = metrics.heightPixels

            // The reader matches the full screen size and keeps at most 2 images.
            // acquireLatestImage below drops older frames.
            val imageReader = ImageReader.newInstance(width, height, ImageFormat.FLEX_RGBA_8888, 2)
            val surface = imageReader.surface

            // The virtual display mirrors the screen onto the reader's surface, so each new frame
            // triggers the listener.
            virtualDisplay =
                mediaProjection!!.createVirtualDisplay(
                    "ScreenCapture",
                    width, height, screenDensity,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR,
                    surface,
                    null, null
                )

            // 设置图像回调
            imageReader.setOnImageAvailableListener({ reader: ImageReader ->
                var image: Image? = null
                try {
                    // Takes the newest frame, or null when none is ready. In that case nothing is
                    // saved on this callback.
                    image = reader.acquireLatestImage()
                    if (image != null) {
                        val planes =
                            image.planes
                        val buffer =
                            planes[0].buffer

                        // The full-screen bitmap is filled from the first plane, then cut to the
                        // preview view's left, top, width and height, so only the camera area is
                        // saved.
                        val bitmap = Bitmap.createBitmap(
                            width,
                            height,
                            Bitmap.Config.ARGB_8888
                        )
                        bitmap.copyPixelsFromBuffer(buffer)

                        // 按相机预览区域裁剪截图
                        val croppedBitmap = Bitmap.createBitmap(
                            bitmap,
                            mDataBinding.glsurfaceviewCamera.left,
                            mDataBinding.glsurfaceviewCamera.top,
                            mDataBinding.glsurfaceviewCamera.width,
                            mDataBinding.glsurfaceviewCamera.height
                        )
                        val outputPath = createOutputPath()
                        // Saves the cropped bitmap to a new per-device path. The result updates
                        // the thumbnail and lastPhotoPath exactly as takePhoto does.
                        SaveBitmapTask(File(outputPath)) { result ->
                            // 更新缩略图显示
                            mDataBinding.ivPhoto.post {
                                lastPhotoPath = result.filePath
                                Glide.with(mDataBinding.ivPhoto).load(result.filePath)
                                    .into(mDataBinding.ivPhoto)
                                if (UserInfoManager.isSaveToAlbum()) {
                                    MediaScanner.scanFile(this, result.filePath)
                                }
                            }
                        }.execute(croppedBitmap)
                        image.close()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // The finally block closes the image on both the success and the exception
                    // path, so the reader's two-image limit is not used up by leaked frames.
                    image?.close()
                }
            }, null)
        }
    }

    private var projectionManager: MediaProjectionManager? = null
    private var mediaProjection: MediaProjection? = null
    private var virtualDisplay: VirtualDisplay? = null
    /**
     * Request code that marks a screen-capture permission result in onActivityResult.
     */
    private val requestMediaProjection = 33333

    /**
     * Path of the newest saved capture. Empty means none is tracked.
     */
    private var lastPhotoPath = ""

    /**
     * Holds the counter and the activity, so each tick can update the record-time label.
     */
    class ElapsedTimerTask : TimerTask {
        private val seconds: SecondsCounter
        private val activity: MainActivity

        internal constructor(seconds: SecondsCounter, activity: MainActivity) {
            this.seconds = seconds
            this.activity = activity
        }

        override fun run() {
            // Runs on the timer's thread. The counter is bumped there, and the text is posted to
            // the label's UI thread.
            seconds.value++
            activity.mDataBinding.tvRecordTime.post {
                activity.mDataBinding.tvRecordTime.text =
                    activity.formatDuration(seconds.value)
            }
        }
    }

    class ZoomSeekBarListener : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
            // Every progress change, whether from the user or from setProgress in onZoomIn and
            // onZoomOut, is sent to the camera zoom.
            CameraControl.setZoom(progress)
        }

        override fun onStartTrackingTouch(seekBar: SeekBar?) {}
        override fun onStopTrackingTouch(seekBar: SeekBar?) {}
    }

    private fun initZoomControls() {
        mDataBinding.ivZoom.setOnClickListener { toggleZoomPanel(it) }
        mDataBinding.ivZoomIn.setOnClickListener { onZoomIn(it) }
        // The zoom buttons set the slider's progress, so the slider and this listener stay the
        // single route to the camera.
        mDataBinding.sbZoom.setOnSeekBarChangeListener(ZoomSeekBarListener())
        mDataBinding.ivZoomOut.setOnClickListener { onZoomOut(it) }
    }

    /**
     * Opening zoom closes the beauty panel and clears its flag. Closing zoom hides only the zoom
     * panel.
     */
    private fun toggleZoomPanel(view: View?) {
        if (zoomPanelOpen == false) {
            zoomPanelOpen = true
            beautyPanelOpen = false
            mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_off)
            mDataBinding.ivBeauty.setImageResource(R.drawable.ic_smy_photo_mode_off)
            mDataBinding.llBeautyPanel.visibility = View.INVISIBLE
            mDataBinding.llZoomPanel.visibility = View.VISIBLE
        } else {
            zoomPanelOpen = false
            beautyPanelOpen = false
            mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_on)
            mDataBinding.llZoomPanel.visibility = View.INVISIBLE
        }
    }

    /**
     * CameraControl.zoom returns the new level, which moves the slider. The slider's listener then
     * applies it to the camera.
     */
    private fun onZoomIn(view: View?) {
        mDataBinding.sbZoom.setProgress(CameraControl.zoom(true))
    }

    private fun onZoomOut(view: View?) {
        mDataBinding.sbZoom.setProgress(CameraControl.zoom(false))
    }

    private fun initBeautyControls() {
        mDataBinding.ivBeauty.setOnClickListener { toggleBeautyPanel(it) }
        mDataBinding.sbBeauty.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Ignored while the filter is null. After the filter arrives, every slider change,
                // including resets and presets, updates it.
                filter?.setBhd(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
        mDataBinding.tvBeautyMiddle.setOnClickListener { onBeautyDefault(it) }
        mDataBinding.tvBeautyHigh.setOnClickListener { onBeautyHigh(it) }
        mDataBinding.tvBeautyLow.setOnClickListener { onBeautyLow(it) }
    }

    /**
     * Mirrors toggleZoomPanel: opening beauty hides the zoom panel and clears its flag.
     */
    private fun toggleBeautyPanel(view: View?) {
        if (beautyPanelOpen == false) {
            beautyPanelOpen = true
            zoomPanelOpen = false
            mDataBinding.ivBeauty.setImageResource(R.drawable.ic_smy_selfie_mirror_off)
            mDataBinding.ivZoom.setImageResource(R.drawable.ic_smy_selfie_mirror_on)
            mDataBinding.llZoomPanel.visibility = View.INVISIBLE
            mDataBinding.llBeautyPanel.visibility = View.VISIBLE
        } else {
            beautyPanelOpen = false
            zoomPanelOpen = false
            mDataBinding.ivBeauty.setImageResource(R.drawable.ic_smy_photo_mode_off)
            mDataBinding.llBeautyPanel.visibility = View.INVISIBLE
        }
    }

    /**
     * The presets 25, 50 and 75 sit on the 0–100 range set in resetBeautyProgress, and reach the
     * filter through the slider listener.
     */
    private fun onBeautyDefault(view: View?) {
        mDataBinding.sbBeauty.setProgress(50)
    }

    private fun onBeautyHigh(view: View?) {
        mDataBinding.sbBeauty.setProgress(75)
    }

    private fun onBeautyLow(view: View?) {
        mDataBinding.sbBeauty.setProgress(25)
    }

    /**
     * Produces "img_" plus a 14-digit local timestamp down to the second, plus ".jpg".
     */
    private fun createFileName(): String {
        val timeStamp = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault()).format(Date())
        return "img_$timeStamp.jpg"
    }

    /**
     * Keeps only the last path segment. For example, "/a/b/img_x.jpg" gives "img_x.jpg".
     */
    private fun String.getBaseFileName(): String {
        return File(this).name
    }

    /**
     * Builds <app external files dir>/Sandbox/<device name>/<timestamp name>, creating the folders
     * when they are absent.
     */
    private fun createOutputPath(): String {
        val deviceName = currentDevice.name
        val file =
            File(getExternalFilesDir("")?.absolutePath + File.separator + "Sandbox", deviceName)
        // mkdirs also creates Sandbox when it does not exist yet.
        if (!file.exists()) {
            file.mkdirs()
        }
        return file.absolutePath + "/" + createFileName()
    }
}
