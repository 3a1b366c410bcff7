/*
 * Opens a single-image gallery picker with a fixed light theme, sends crop and edit requests to
 * UCrop, and hands one chosen file path back to the caller. selectImage wraps the caller's lambda
 * in ResultCallback and calls openGallery. openGallery first writes its colours into the shared
 * selectorStyle, then configures the picker with UCropFileEngine for cropping and
 * MediaEditInterceptor for editing. Both crop paths take their UCrop options from
 * buildCropOptions, which reads those style colours, and write output into the Sandbox/Crop folder
 * that getCropOutputPath creates under the app's external files directory.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.net.Uri
import androidx.fragment.app.Fragment
import com.luck.picture.lib.R
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnMediaEditInterceptListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DateUtils
import com.luck.picture.lib.utils.StyleUtils
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCrop.Options
import java.io.File

 /**
  * selectorStyle is one shared instance for the whole app: openGallery changes it in place and
  * buildCropOptions reads it, so the last gallery call sets the crop colours.
  */
 object PictureSelectorHelper {


    /**
     * 选择器主题样式
     *
     */
    private var selectorStyle = PictureSelectorStyle()

    /**
     * Each call returns a new Options object: UCropFileEngine builds one per crop, while
     * openGallery builds one up front that MediaEditInterceptor then keeps and reuses for every
     * edit in that picker session.
     */
    private fun buildCropOptions(context: Context): Options {
        val options = Options()
        options.setHideBottomControls(false)
        options.setFreeStyleCropEnabled(false)
        options.setShowCropFrame(false)
        options.setShowCropGrid(true)
        options.setCircleDimmedLayer(false)
        options.withAspectRatio(-1f, -1f)
        options.setCropOutputPathDir(getCropOutputPath(context))
        options.isCropDragSmoothToCenter(true)
        options.setSkipCropMimeType(PictureMimeType.ofGIF())
        options.isForbidCropGifWebp(true)
        options.isForbidSkipMultipleCrop(true)
        options.setMaxScaleMultiplier(100f);
        // openGallery sets statusBarColor to white, which is non-zero, so after any gallery call
        // this branch is taken. The dark fallback is used only when the style check fails.
        if (selectorStyle.selectMainStyle.statusBarColor != 0) {
            // Example: right after openGallery the status bar colour is white and
            // isDarkStatusBarBlack is true, so if white passes the validity check both the status
            // bar and toolbar become white and true is passed on.
            val mainStyle = selectorStyle.selectMainStyle
            val isDarkStatusBarBlack = mainStyle.isDarkStatusBarBlack
            val statusBarColor = mainStyle.statusBarColor
            options.isDarkStatusBarBlack(isDarkStatusBarBlack)
            if (StyleUtils.checkStyleValidity(statusBarColor)) {
                options.setStatusBarColor(statusBarColor)
                options.setToolbarColor(statusBarColor)
            } else {
                options.setStatusBarColor(Color.parseColor("#ff393a3e"))
                options.setToolbarColor(Color.parseColor("#ff393a3e"))
            }
            val titleBarStyle = selectorStyle.titleBarStyle
            // Toolbar widgets take the gallery title text colour, which openGallery sets to black;
            // white is the fallback.
            if (StyleUtils.checkStyleValidity(titleBarStyle.titleTextColor)) {
                options.setToolbarWidgetColor(titleBarStyle.titleTextColor)
            } else {
                options.setToolbarWidgetColor(Color.WHITE)
            }
        } else {
            options.setStatusBarColor(Color.parseColor("#ff393a3e"))
            options.setToolbarColor(Color.parseColor("#ff393a3e"))
            options.setToolbarWidgetColor(Color.WHITE)
        }
        return options
    }

    /**
     * 配置裁剪输出目录
     */
    private fun getCropOutputPath(context: Context): String {
        // The folder is Sandbox/Crop under the app's external files root; mkdirs also creates any
        // missing parent folders.
        val dir = File("${context.getExternalFilesDir("")?.absolutePath}${File.separator}Sandbox", "Crop")

        if (!dir.exists()) dir.mkdirs()

        // The trailing separator lets callers treat the result as a directory prefix, and
        // MediaEditInterceptor joins it with a file name.
        return "${dir.absolutePath}${File.separator}"
    }
    /**
     * 打开相册，选择图片
     *
     */
    private fun openGallery(context: Context, listener: OnResultCallbackListener<LocalMedia>) {
        // The title, bottom bar and main sub-styles are changed in place and assigned back, so
        // selectorStyle keeps these values after the call and for every later buildCropOptions.
        val titleBarStyle: TitleBarStyle = selectorStyle.titleBarStyle
        titleBarStyle.apply {
            titleBackgroundColor = Color.WHITE
            titleDrawableRightResource = R.drawable.ic_orange_arrow_up
            titleLeftBackResource = R.drawable.ps_ic_black_back
            titleTextColor = Color.BLACK
            titleCancelTextColor = Color.parseColor("#FF53575e")
            isDisplayTitleBarLine = true
        }
        selectorStyle.titleBarStyle = titleBarStyle

        val bottomNavBarStyle: BottomNavBarStyle = selectorStyle.bottomBarStyle

        bottomNavBarStyle.apply {
            bottomNarBarBackgroundColor = Color.parseColor("#EEEEEE")
            bottomPreviewSelectTextColor = Color.parseColor("#FF53575e")
            bottomPreviewNormalTextColor = Color.parseColor("#ff9b9b9b")
            bottomPreviewSelectTextColor = Color.parseColor("#FFfa632d")
            isCompleteCountTips = false
            bottomEditorTextColor = Color.parseColor("#FF53575e")
            bottomOriginalTextColor = Color.parseColor("#FF53575e")
        }
        selectorStyle.bottomBarStyle = bottomNavBarStyle

        val selectMainStyle: SelectMainStyle = selectorStyle.selectMainStyle
        selectMainStyle.apply {
            statusBarColor = Color.WHITE
            isDarkStatusBarBlack = true
            selectNormalTextColor = Color.parseColor("#ff9b9b9b")
            selectTextColor = Color.parseColor("#FFfa632d")
            previewSelectBackground = R.drawable.ps_white_grey_nom_selector
            selectBackground = R.drawable.ps_checkbox_selector
            selectText = context.getString(R.string.ps_done_front_num)
            mainListBackgroundColor = Color.WHITE
        }
        selectorStyle.selectMainStyle = selectMainStyle

        // buildCropOptions runs here, after the style above is set, so the edit options pick up
        // the white bars. The picker shows four thumbnails per row, no camera tile or time axis,
        // and allows single selection. It lists only JPEG, PNG and BMP types, then reports to
        // listener.
        PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
            .setImageSpanCount(4)
            .setCropEngine(UCropFileEngine())
            .setEditMediaInterceptListener(MediaEditInterceptor(getCropOutputPath(context), buildCropOptions(context)))
            .setSelectorUIStyle(selectorStyle)
            .setImageEngine(ImageEngines.getInstance())
            .isDisplayTimeAxis(false)
            .isDisplayCamera(false)
            // 单选
            .setSelectionMode(SelectModeConfig.SINGLE)
            .setQueryOnlyMimeType("image/jpeg","image/jpg", "image/png", "image/x-ms-bmp")
            .setInjectLayoutResourceListener { context, resourceSource ->
                getInjectLayoutRes(
                    context,
                    resourceSource
                )
            }
            .forResult(listener)
    }


     /**
      * The callback gets one path: the compressed one if the media was compressed, else the
      * cropped one if it was cropped, otherwise the real path. Cancelling calls nothing.
      */
     fun selectImage(context: Context, success: (String) -> (Unit)) {
        openGallery(
            context, ResultCallback(success)
        )
    }

     class ResultCallback(private val success: (String) -> (Unit)) :  OnResultCallbackListener<LocalMedia> {
        override fun onResult(list: java.util.ArrayList<LocalMedia>?) {
            list?.apply {
                // Only the first entry is read: a null list or null entry skips the callback, and
                // an empty list makes get(0) throw IndexOutOfBoundsException.
                val media: LocalMedia? = get(0)
                if (media != null) {
                    success(
                        if (media.isCompressed) media.compressPath else if (media.isCut) media.cutPath else media.realPath
                    )
                }
            }

        }

        override fun onCancel() {

        }
    }


    /**
     * The preview source gets the ps_in_button layout; every other source gets 0.
     */
    private fun getInjectLayoutRes(context: Context, resourceSource: Int): Int {
        return if (resourceSource == InjectResourceSource.PREVIEW_LAYOUT_RESOURCE) {
            R.layout.ps_in_button
        } else 0
    }

    /**
     * crop
     *
     */
    private class UCropFileEngine : CropFileEngine {
        override fun onStartCrop(
            fragment: Fragment,
            srcUri: Uri,
            destinationUri: Uri,
            dataSource: ArrayList<String>,
            requestCode: Int
        ) {
            // requireActivity throws IllegalStateException if the fragment is no longer attached;
            // the activity serves both as the options context and as the host that starts UCrop.
            val options = buildCropOptions(fragment.requireActivity())
            val uCrop = UCrop.of(srcUri, destinationUri, dataSource)
            uCrop.withOptions(options)
            uCrop.setImageEngine(UCropImageEngine())
            uCrop.start(fragment.requireActivity(), fragment, requestCode)
        }
    }

    /**
     * 裁剪二次编辑
     *
     */
    private class MediaEditInterceptor(
        private val outputCropPath: String,
        private val options: Options
    ) : OnMediaEditInterceptListener {
        override fun onStartMediaEdit(
            fragment: Fragment,
            currentLocalMedia: LocalMedia,
            requestCode: Int
        ) {
            // availablePath may hold a content URI or a file path: content ones are parsed as they
            // are, while plain paths are wrapped with Uri.fromFile.
            val currentEditPath = currentLocalMedia.availablePath
            val inputUri: Uri = if (PictureMimeType.isContent(currentEditPath)) {
                Uri.parse(currentEditPath)
            } else {
                Uri.fromFile(File(currentEditPath))
            }
            // Each edit gets a new file in the crop folder named by DateUtils.getCreateFileName
            // with a CROP_ prefix and a .jpeg suffix.
            val destinationUri =
                Uri.fromFile(File(outputCropPath, DateUtils.getCreateFileName("CROP_") + ".jpeg"))
            // options is the one instance built in openGallery and shared by all edits, so this
            // setter writes to it again each time; the value matches what buildCropOptions already
            // set.
            options.setHideBottomControls(false)
            val uCrop = UCrop.of(inputUri, destinationUri)
            uCrop.withOptions(options)
            uCrop.setImageEngine(UCropImageEngine())
            // Edits go through startEdit rather than the start call UCropFileEngine uses, with the
            // picker's requestCode passed through unchanged.
            uCrop.startEdit(fragment.requireActivity(), fragment, requestCode)
        }
    }

}
