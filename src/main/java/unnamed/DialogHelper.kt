/*
 * Builds, shows and returns each of the app's dialogs from a stateless object, so callers can keep
 * the returned Dialog and dismiss it themselves. Each method inflates a layout or view binding,
 * wires its buttons to the caller's callbacks, sizes and places the window, and calls show()
 * before returning. Some methods also read shared settings: the saved watermark choice, the member
 * and ad-free flags in ProjectConfig, and the business id and ad flag in AdInit. Closing by back
 * key or outside touch never runs a caller callback; only the dialogs' own buttons do.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cssq.ad.startover.AdInit
import com.cssq.ad.util.ProjectJsonConfig
import com.cssq.base.base.AdBaseActivity
import com.cssq.base.config.ProjectConfig
import com.cssq.base.util.ToastUtil
import com.didichuxing.doraemonkit.util.ScreenUtils
import com.privovia.sweety.R
import com.privovia.sweety.databinding.DialogAgreementStrictModeBinding
import com.privovia.sweety.databinding.DialogCameraDelayBinding
import com.privovia.sweety.databinding.DialogChooseDeviceBinding
import com.privovia.sweety.databinding.DialogNewVipBinding
import com.privovia.sweety.databinding.DialogPermissionTipsBinding
import com.privovia.sweety.databinding.DialogToSetOpenBinding
import com.privovia.sweety.databinding.DialogTyVipBinding
import com.privovia.sweety.databinding.DialogYinsiNewBinding
import com.privovia.sweety.repository.bean.DeviceBean
import com.privovia.sweety.repository.bean.VipComboModel
import com.privovia.sweety.ui.adapter.DeviceItemAdapter
import com.privovia.sweety.ui.vip.VipActivity
import com.privovia.sweety.ui.web.WebViewActivity
import java.util.Timer
import java.util.TimerTask

/**
 * SetTextI18n is suppressed for the whole object because several methods set TextView text from
 * strings built in code rather than from resources.
 */
@SuppressLint("SetTextI18n")
object DialogHelper {

    /**
     * 显示确认弹窗
     * @param initTitle 初始化标题
     * @param show2LineTip 显示2条说明
     * @param onCompleted 确认回调
     */
    fun showConfirmDialog(
        activity: Activity,
        initTitle: String?,
        show2LineTip: Boolean = true,
        onCompleted: () -> Unit
    ): Dialog {
        // The dialog is set up and shown inside also, so the caller gets back a dialog that is
        // already visible.
        return ConfirmDialog(activity).also { dialog ->
            //设置视图
            val view = LayoutInflater.from(activity).inflate(R.layout.dialog_common_confirm, null)
            // A null initTitle keeps whatever title the layout was inflated with.
            view.findViewById<TextView>(com.cssq.ad.R.id.tv_title).let {
                if (initTitle != null) {
                    it.text = initTitle
                }
            }
            // GONE, unlike INVISIBLE, also removes the second tip's space from the layout.
            view.findViewById<TextView>(R.id.tv_tip2).also {
                it.visibility = if (show2LineTip) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            // The dialog is dismissed before onCompleted runs, so the callback always sees it
            // closed.
            view.findViewById<TextView>(R.id.tv_comfirm).let {
                it.setOnClickListener {
                    dialog.dismiss()
                    onCompleted()
                }
            }
            // Cancel only closes the dialog and calls nothing, so the caller hears only about
            // confirmation.
            view.findViewById<TextView>(com.cssq.ad.R.id.tv_cancel).let {
                it.setOnClickListener {
                    dialog.dismiss()
                }
            }

            dialog.setContentView(view)
            //点击返回
            dialog.setCancelable(false)
            // With back disabled, the two buttons are the only way the user can close this dialog.
            dialog.show()
        }
    }

    /**
     * 倒计时弹窗
     */
    fun showCountdownDialog(
        activity: FragmentActivity,
        seconds: Int,
        onEnd: () -> Unit,
    ): Dialog {
        // Shows a small wrap-content dialog whose label counts down once a second and calls onEnd
        // when the count reaches zero.
        val mDialog = Dialog(activity, R.style.CameraDialogStyle)
        val binding = DialogCameraDelayBinding.inflate(activity.layoutInflater)
        // The label shows the full count before the first tick; the tick at delay 0 writes the
        // same value again.
        binding.ivContent.text = "$seconds"
        mDialog.setContentView(binding.root)
        mDialog.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // Neither touch nor back closes it, so it ends only at zero or through the caller's
        // dismiss.
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        mDialog.show()
        // 创建一个定时器对象
        val timer = Timer()
        // remaining is captured by the TimerTask and counts down across its runs.
        var remaining = seconds
        // 定义定时任务
        val task: TimerTask = object : TimerTask() {
            override fun run() {
                // The label gets the value taken before the decrement; only its update is posted
                // to the view's thread. The countdown and the check below stay on the Timer thread.
                val shown = remaining
                binding.ivContent.post {
                    binding.ivContent.text = "$shown"
                }
                // The dialog closes only when the count reaches exactly 0, so seconds must be
                // zero or more. With seconds 3 the label reads 3, 2, 1, 0, and onEnd fires about
                // 3 s after the dialog opens.
                if (remaining == 0) {
                    onEnd()
                    mDialog.dismiss()
                    timer.cancel()
                }
                // The decrement comes after the zero check, so seconds 0 ends the countdown on the
                // very first run, right after the dialog opens.
                remaining--
            }
        }

        // A caller that dismisses the dialog early stops the countdown, so onEnd does not fire.
        mDialog.setOnDismissListener { timer.cancel() }
        // 设置定时任务的执行时间，这里设置为每秒执行一次
        timer.scheduleAtFixedRate(task, 0, 1000)
        // Returning the dialog lets the caller dismiss it, which through the dismiss listener also
        // stops the timer.
        return mDialog
    }

    /**
     * 显示选择设备弹框
     */
    fun showDeviceChooser(
        activity: FragmentActivity,
        video: (DeviceBean) -> Unit,
        camera: (DeviceBean) -> Unit,
        onWatermarkChange: (WatermarkType) -> Unit,
    ): Dialog {
        // Bottom sheet with a horizontal device carousel and a watermark switch with two style
        // labels; a device tap goes to the camera callback or to VipActivity.
        val mDialog = Dialog(activity, R.style.CameraDialogStyle)

        val binding = DialogChooseDeviceBinding.inflate(activity.layoutInflater)

        // Ten fixed entries in total; these five are appended after imageDeviceList in the
        // carousel.
        val videoDeviceList = arrayListOf(
            DeviceBean(true, true, "ILFord Delta 400", R.drawable.ic_film_ilford_delta_400, 22, 95, 0, 78, 28, -1, 0),
            DeviceBean(true, true, "Kodak Portra 400", R.drawable.ic_film_kodak_portra_400, 9, 52, 82, 58, 26, Color.parseColor("#ff9932CD"), 2),
            DeviceBean(true, true, "ILFord HP5", R.drawable.ic_film_ilford_hp5, 28, 105, 0, 88, 38, -1, 0),
            DeviceBean(true, true, "AGFA Vista 400", R.drawable.ic_film_agfa_vista_400, 20, 70, 75, 60, 25, Color.YELLOW, 3),
            DeviceBean(true, true, "Kodak Ektar 100", R.drawable.ic_film_kodak_ektar_100, 5, 65, 80, 75, 10, Color.BLUE, 3)
        )

        val imageDeviceList = arrayListOf(
            DeviceBean(false, false, "Fujifilm Astia 100F", R.drawable.ic_film_fujifilm_astia_100f, 8, 70, 65, 75, 15, Color.BLUE, 3),
            DeviceBean(false, true, "Agfa Scala", R.drawable.ic_film_agfa_scala, 20, 95, 0, 80, 30, -1, 0),
            DeviceBean(false, true, "Tri-X Pan", R.drawable.ic_film_tri_x_pan, 15, 85, 0, 65, 20, -1, 0),
            DeviceBean(false, true, "Kodak Portra", R.drawable.ic_film_kodak_portra, 10, 40, 45, 50, 25, -1, 0),
            DeviceBean(false, true, "Kodak Ektachrome", R.drawable.ic_film_kodak_ektachrome, 5, 60, 90, 70, 10, -1, 0)
        )

        //设置水印
        if (UserInfoManager.openWatermark == WatermarkType.WATER_0.ordinal) {
            // Stored value WATER_0 shows the switch off, with both labels unselected.
            binding.cbWatermark.setBackgroundResource(R.drawable.ic_watermark_switch_off)
            binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_normal)
            binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_normal)
        } else {
            // The switch is ticked before its change listener is attached below, so restoring the
            // saved state does not call onWatermarkChange.
            binding.cbWatermark.isChecked = true
            binding.cbWatermark.setBackgroundResource(R.drawable.ic_watermark_switch_on)
            // A stored value other than WATER_0, WATER_1 or WATER_2 leaves the switch on, with
            // both labels as inflated.
            if (UserInfoManager.openWatermark == WatermarkType.WATER_1.ordinal) {
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_selected)
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_normal)
            } else if (UserInfoManager.openWatermark == WatermarkType.WATER_2.ordinal) {
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_selected)
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_normal)
            }
        }

        //设备选择
        binding.rcDevice.apply {
            // Five of the ten device entries stay cached while scrolling.
            setItemViewCacheSize(5)
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            adapter = DeviceItemAdapter().apply {
                // Positions 0–4 are the image entries and 5–9 the video entries, because the image
                // list comes first in the concatenation.
                setList(imageDeviceList + videoDeviceList)
                setOnItemClickListener { adapter, _, position ->
                    val item = adapter.getItem(position) as DeviceBean
                    // A non-member tapping an entry whose needVip is true is sent to VipActivity,
                    // and camera is not called; members and free entries go straight to camera.
                    if (!ProjectConfig.config.isMember && item.needVip) {
                        binding.rcDevice.context.startActivity(
                            Intent(binding.rcDevice.context, VipActivity::class.java).apply {
                                putExtra("from", false)
                            }
                        )
                    } else {
                        camera.invoke(item)
                    }
                    // The sheet closes in both branches, including the VIP redirect.
                    mDialog.dismiss()
                }
            }
        }
        //水印开关
        binding.cbWatermark.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {//开
                // Turning the switch on always selects WATER_1, whatever style was picked before,
                // and highlights its label.
                onWatermarkChange.invoke(WatermarkType.WATER_1)
                binding.cbWatermark.setBackgroundResource(R.drawable.ic_watermark_switch_on)
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_selected)
                binding.tvWatermark1.setTextColor(Color.WHITE)
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_normal)
                binding.tvWatermark2.setTextColor(Color.parseColor("#FF858585"))
            } else {//关
                // Turning the switch off reports WATER_0 and greys both labels.
                onWatermarkChange.invoke(WatermarkType.WATER_0)
                binding.cbWatermark.setBackgroundResource(R.drawable.ic_watermark_switch_off)
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_normal)
                binding.tvWatermark1.setTextColor(Color.parseColor("#FF858585"))
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_normal)
                binding.tvWatermark2.setTextColor(Color.parseColor("#FF858585"))
            }
        }
        // A label tap only counts while the switch is on; with it off, both labels ignore taps.
        binding.tvWatermark1.setOnClickListener {//点击水印1
            if (binding.cbWatermark.isChecked) {
                onWatermarkChange.invoke(WatermarkType.WATER_1)
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_selected)
                binding.tvWatermark1.setTextColor(Color.WHITE)
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_normal)
                binding.tvWatermark2.setTextColor(Color.parseColor("#FF858585"))
            }
        }
        binding.tvWatermark2.setOnClickListener {//点击水印2
            if (binding.cbWatermark.isChecked) {
                // Selecting style 2 highlights its label and greys label 1, mirroring the handler
                // above.
                onWatermarkChange.invoke(WatermarkType.WATER_2)
                binding.tvWatermark2.setBackgroundResource(R.drawable.bg_watermark_label_selected)
                binding.tvWatermark2.setTextColor(Color.WHITE)
                binding.tvWatermark1.setBackgroundResource(R.drawable.bg_watermark_label_normal)
                binding.tvWatermark1.setTextColor(Color.parseColor("#FF858585"))
            }
        }
        mDialog.setContentView(binding.root)
        // Full width and anchored at the bottom, so the sheet sits along the lower screen edge.
        mDialog.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
            }
        }
        mDialog.setOnDismissListener {

        }
        // Back or an outside tap closes the sheet without calling any of the three callbacks.
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setCancelable(true)
        mDialog.show()
        return mDialog
    }

    /**
     * VIP offer dialog showing the combo's title and price; sure or cancel runs before the dialog
     * closes.
     */
    fun showVipDialog(
        activity: FragmentActivity,
        vipComboModel: VipComboModel,
        sure: () -> Unit,
        cancel: () -> Unit
    ): Dialog {
        val mDialog = Dialog(activity, com.cssq.base.R.style.NormalDialogStyle)
        val binding = DialogNewVipBinding.inflate(activity.layoutInflater)
        binding.ivCancel.setOnClickListener {
            cancel.invoke()
            mDialog.dismiss()
        }
        binding.tvTitle.text = vipComboModel.title
        // A price of 19.9 gives the button text "¥19.9元 立即开通".
        binding.tvSubmit.text = "¥${vipComboModel.price}元 立即开通"
        binding.tvSubmit.setOnClickListener {
            sure.invoke()
            mDialog.dismiss()
        }
        mDialog.setContentView(binding.root)
        mDialog.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        mDialog.setOnDismissListener {

        }
        // Back or an outside tap closes it without running cancel, so cancel means only the close
        // icon.
        mDialog.setCanceledOnTouchOutside(true)
        mDialog.setCancelable(true)
        mDialog.show()
        return mDialog
    }

    /**
     * @param allowFinish 为false时退出按钮文字显示为“退出”
     */
    fun showPrivacyDialog(
        activity: AdBaseActivity<*, *>,
        allowFinish: Boolean,
        onAllowClick: () -> Unit
    ): Dialog {
        // Full-screen consent dialog: the user must tick the box before agreeing, or can quit,
        // which finishes one or all activities.
        val mDialog = Dialog(activity, R.style.FullScreenDialogStyle)
        val binding = DialogAgreementStrictModeBinding.inflate(activity.layoutInflater)
        val businessId = AdInit.businessId
        // The title is replaced, with the business id in parentheses, only when businessId is
        // non-empty; otherwise the layout's title stays.
        if (businessId.isNotEmpty()) {
            binding.tvTitle.text =
                "欢迎进入${activity.resources.getString(com.qq.e.R.string.app_name)}! (${businessId})："
        }
        // The app name resource is inserted into the description three times.
        val textDes =
            "为了${activity.resources.getString(com.qq.e.R.string.app_name)}的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n" +
                    "在提供基本业务功能的基础上，为了给用户提供更好的用户体验${
                        activity.resources.getString(
                            com.qq.e.R.string.app_name
                        )
                    }需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n" +
                    "${
                        activity.resources.getString(
                            com.qq.e.R.string.app_name
                        )
                    }在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

        binding.tvAgreeDec.text = textDes
        binding.cgAgree.let {
            // The line reads as one sentence: tapping the first part toggles the checkbox, and the
            // two link parts open WebViewActivity with the service or policy link as its "url"
            // extra.
            it.text = SpanUtils.buildSpannable { spanUtils ->
                SpanUtils.appendClickable(spanUtils, "阅读并同意") {
                    it.clickListener {
                        binding.ckAgree.setChecked(!binding.ckAgree.isChecked, true)
                    }
                }
                SpanUtils.appendClickable(spanUtils, "《用户协议》") {
                    it.color(ResourceHelper.getColor(R.color.color_agreement_link))
                    it.clickListener {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.serviceLink)
                        activity.startActivity(intent)
                    }
                }

                SpanUtils.appendText(spanUtils, "和")
                SpanUtils.appendClickable(spanUtils, "《隐私协议》") {
                    it.color(ResourceHelper.getColor(R.color.color_agreement_link))
                    it.clickListener {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.policyLink)
                        activity.startActivity(intent)
                    }
                }
            }
            // Clickable spans only get taps with LinkMovementMethod; the transparent highlight
            // stops the pressed span from being tinted.
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
        binding.btnAgree.setOnClickListener {
            // Agreement needs the box ticked; otherwise a toast asks the user to read and accept
            // first.
            if (binding.ckAgree.isChecked) {
                onAllowClick.invoke()
                mDialog.dismiss()
            } else {
                ToastUtil.showShort("请先阅读并同意协议")
            }
        }
        binding.btQuit.setOnClickListener {
            // When shouldFinishCurrentOnly() is true only this activity is finished; otherwise
            // every activity in ProjectConfig.activityList is.
            if (AppStatus.shouldFinishCurrentOnly()) {
                activity.finish()
            } else {
                // toList() gives the loop its own copy, so it is unaffected if finishing an
                // activity changes activityList.
                ProjectConfig.activityList.toList().forEach { baseActivity ->
                    baseActivity.finish()
                }
            }
            // The dialog is also dismissed here, because finishing activities does not close it by
            // this code.
            mDialog.dismiss()
        }
        if (!allowFinish) {
            binding.btQuit.text = "退出"
        }
        // The feed ad goes into flSplash unless AdInit.isBlackAd is set.
        if (!AdInit.isBlackAd)
            activity.adStartFeed(binding.flSplash)
        mDialog.setContentView(binding.root)
        // The full-screen size is applied to the window once it is showing.
        mDialog.setOnShowListener {
            mDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Together with the non-cancelable flag below, only the agree or quit buttons can close
        // the dialog.
        mDialog.setCanceledOnTouchOutside(false)
        //要求必须答复，防止用户取消
        mDialog.setCancelable(false)
        mDialog.show()
        return mDialog
    }

    /**
     * 显示权限说明弹框
     *
     */
    fun showPermissionDialog(
        context: Activity,
        permissions: List<String>,
        titleArr: List<String>,
        tipsArr: List<String>,
    ): Dialog {
        // Top-anchored panel listing, for each title, a heading and the matching tip, with no
        // dimming behind it.
        val dialog = Dialog(context)

        val binding = DialogPermissionTipsBinding.inflate(context.layoutInflater)

        binding.tvDes.let {
            // Each title is paired with tipsArr at the same index, so tipsArr must be at least as
            // long as titleArr, or the lookup throws. Titles ["相机"] and tips ["拍照"] give a heading
            // line "相机 权限使用说明:" followed by "拍照".
            it.text = SpanUtils.buildSpannable { spanUtils ->
                titleArr.mapIndexed { index, title ->
                    SpanUtils.appendSpan(spanUtils) { span ->
                        SpanUtils.appendClickable(span, "$title 权限使用说明:\n") {
                            it.color(Color.parseColor("#333333"))
                            // Headings use 16 dp text and tips 14 dp, converted to pixels for the
                            // span.
                            it.textSize(DisplayUtils.dpToPx(16))
                        }
                        SpanUtils.appendClickable(span, "${tipsArr[index]}\n") {
                            it.color(Color.parseColor("#999999"))
                            it.textSize(DisplayUtils.dpToPx(14))
                        }
                    }
                }.toMutableList()
            }
        }

        //设置背景
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(context, R.color.color_tips_dialog_bg))
        )
        //背景不变暗
        dialog.window?.setDimAmount(0f)
        //设置视图
        dialog.setContentView(binding.root)
        //点击外部
        dialog.setCanceledOnTouchOutside(true)
        //点击返回
        dialog.setCancelable(true)
        // Position, width and animation are changed after show and written back below, so they
        // take effect on the window that is already showing.
        dialog.show()

        val params = dialog.window?.attributes

        params?.gravity = Gravity.TOP
        // The width is 80 px less than the screen width: a 1080 px screen gives a 1000 px wide
        // panel.
        params?.width = ScreenUtils.getScreenWidth() - 80
        params?.windowAnimations = R.style.PermissionTipsAnimation

        // The edited attributes only take effect once they are assigned back to the window.
        dialog.window?.attributes = params
        return dialog
    }

    /**
     * 显示打开设置提示
     *
     * @param titleArr 标题数组
     * @param context 上下文
     */
    fun showOpenSettingsDialog(
        context: FragmentActivity,
        titleArr: List<String>,
        sure: () -> Unit
    ): Dialog {
        // Asks the user to open settings for features that are off; confirming runs sure and
        // closes the dialog.
        val dialog = Dialog(context)

        val binding = DialogToSetOpenBinding.inflate(context.layoutInflater)

        binding.tvDes.let {
            // Each title becomes its own line: ["相机", "存储"] gives "相机 已关闭，是否前往设置中打开" and "存储
            // 已关闭，是否前往设置中打开" joined by a newline. An empty list leaves the text empty.
            it.text = titleArr.map { "$it 已关闭，是否前往设置中打开" }.joinToString("\n")
        }


        // sure runs before dismiss; the close icon only dismisses and reports nothing.
        binding.tvSure.setOnClickListener {
            sure.invoke()
            dialog.dismiss()
        }
        binding.ivDismiss.setOnClickListener {
            dialog.dismiss()
        }

        //设置背景
        dialog.window?.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(context, R.color.color_tips_dialog_bg))
        )

        //设置视图
        dialog.setContentView(binding.root)
        //点击外部
        dialog.setCanceledOnTouchOutside(true)
        //点击返回
        dialog.setCancelable(true)
        dialog.show()

        return dialog
    }

    /**
     * 显示会员弹框
     */
    fun showVipAdDialog(
        activity: FragmentActivity,
        sure: () -> Unit,
        cancel: () -> Unit
    ): Dialog {
        // Membership offer with an ad banner; for users without ad-free, the close icon appears
        // only after a 3-second countdown.
        val mDialog = Dialog(activity, R.style.FullScreenDialogStyle)
        val binding = DialogTyVipBinding.inflate(activity.layoutInflater)
        // Without ad-free, the close icon is hidden and the countdown label shows in its place.
        if (!ProjectConfig.config.isADFree) {
            binding.llTimeout.visibility = View.VISIBLE
            binding.llHide.visibility = View.VISIBLE
            binding.ivCancel.visibility = View.GONE

            // Counts down 3000 ms in 1000 ms steps, showing whole seconds left rounded down: 2400
            // ms left reads 2.
            val timer = object : CountDownTimer(3000, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.llHide.text = (millisUntilFinished / 1000).toString()
                }

                // When the countdown ends, the number is swapped for the close icon.
                override fun onFinish() {
                    binding.llHide.visibility = View.GONE
                    binding.ivCancel.visibility = View.VISIBLE
                }

            }
            timer.start()
        } else {
            // Ad-free users get the close icon at once, with no countdown.
            binding.llHide.visibility = View.GONE
            binding.ivCancel.visibility = View.VISIBLE
            binding.llTimeout.visibility = View.GONE
        }

        // cancel runs before dismiss; as the dialog is not cancelable, this icon and submit are
        // its only user exits.
        binding.ivCancel.setOnClickListener {
            cancel.invoke()
            mDialog.dismiss()
        }
        binding.tvSubmit.setOnClickListener {
            sure.invoke()
            mDialog.dismiss()
        }
        //加载广告
        AdBannerLoader.loadAd( activity,binding.flAd,  "", LinkedHashMap())
        mDialog.setContentView(binding.root)
        mDialog.window?.apply {
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        mDialog.setOnDismissListener {

        }
        mDialog.setCanceledOnTouchOutside(false)
        mDialog.setCancelable(false)
        mDialog.show()
        return mDialog
    }

    /**
     * 隐私弹窗
     */
    fun showAgreementDialog(
        activity: AdBaseActivity<*, *>,
        allowFinish: Boolean,
        onAllowClick: () -> Unit
    ): Dialog {
        // Full-screen consent dialog where a single tap on agree or on the checkbox ticks the box,
        // then accepts after a short delay.
        val mDialog = Dialog(activity, R.style.FullScreenDialogStyle)
        val binding = DialogYinsiNewBinding.inflate(activity.layoutInflater)
        val businessId = AdInit.businessId
        // Same title rule as showPrivacyDialog: the business id is shown only when non-empty.
        if (businessId.isNotEmpty()) {
            binding.tvTitle.text =
                "欢迎进入${activity.resources.getString(com.qq.e.R.string.app_name)}! (${businessId})："
        }
        val textDes =
            "为了${activity.resources.getString(com.qq.e.R.string.app_name)}的正常运行，APP需要联网并产生数据流量，流量费用具体请资讯当地运营商\n" +
                    "在提供基本业务功能的基础上，为了给用户提供更好的用户体验${
                        activity.resources.getString(
                            com.qq.e.R.string.app_name
                        )
                    }需要申请获取各个扩展业务功能所必要的个人信息。关于使用个人信息规则，详细请查看隐私政策。\n" +
                    "${
                        activity.resources.getString(
                            com.qq.e.R.string.app_name
                        )
                    }在使用过程中主要业务场景及改场景下会弹出权限的设备信息，您选择可以点击拒绝，但是会影响该权限相关业务场景下功能的使用！"

        binding.tvAgreeDec.text = textDes
        binding.cgAgree.let {
            // Unlike showPrivacyDialog, only the two agreement links are clickable here; the
            // leading text does not toggle the box.
            it.text = SpanUtils.buildSpannable { spanUtils ->
                SpanUtils.appendText(spanUtils, "查看完整版")
                SpanUtils.appendClickable(spanUtils, "《服务协议》") {
                    it.color(ResourceHelper.getColor(R.color.color_agreement_link))
                    it.clickListener {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.serviceLink)
                        activity.startActivity(intent)
                    }
                }

                SpanUtils.appendText(spanUtils, "及")
                SpanUtils.appendClickable(spanUtils, "《隐私协议》") {
                    it.color(ResourceHelper.getColor(R.color.color_agreement_link))
                    it.clickListener {
                        val intent = Intent(activity, WebViewActivity::class.java)
                        intent.putExtra("url", ProjectJsonConfig.policyLink)
                        activity.startActivity(intent)
                    }
                }
            }
            it.movementMethod = LinkMovementMethod.getInstance()
            it.highlightColor = Color.TRANSPARENT
        }
        binding.btnAgree.setOnClickListener {
            // The box is ticked first and the callback waits 700 ms, so the tick is visible before
            // the dialog closes. Only the first tap counts, so the callback runs once.
            binding.btnAgree.setOnClickListener(null)
            binding.ckAgree.setChecked(true, true)
            binding.ckAgree.postDelayed({
                onAllowClick.invoke()
                mDialog.dismiss()
            }, 700)
        }
        // A tap on the checkbox is forwarded to the agree button, so it also accepts. Once the
        // first tap clears that button's listener, later checkbox taps do nothing.
        binding.ckAgree.setOnClickListener {
            binding.btnAgree.performClick()
        }
        // Quitting here always finishes every activity in ProjectConfig.activityList, without the
        // shouldFinishCurrentOnly check used in showPrivacyDialog.
        binding.tvTitle2.setOnClickListener {
            ProjectConfig.activityList.toList().forEach { baseActivity ->
                baseActivity.finish()
            }
            mDialog.dismiss()
        }

        if (!allowFinish) {
            binding.tvTitle2.text = "退出"
        }
        // The feed ad is loaded into flSplash only when AdInit.isBlackAd is false.
        if (!AdInit.isBlackAd)
            activity.adStartFeed(binding.flSplash)
        mDialog.setContentView(binding.root)
        // The window is made full screen once it is showing, as in showPrivacyDialog.
        mDialog.setOnShowListener {
            mDialog.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        // Neither touch nor back closes this dialog; it ends only through agree or quit.
        mDialog.setCanceledOnTouchOutside(false)
        //要求必须答复，防止用户取消
        mDialog.setCancelable(false)
        mDialog.show()
        return mDialog
    }
}
