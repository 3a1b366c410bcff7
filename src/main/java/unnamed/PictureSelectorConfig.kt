/*
 * Configures and opens an image picker. openAlbum writes colors, drawables, text and spacing into
 * a shared style, then runs a builder chain that receives that style, an image engine, a sandbox
 * loader and a layout callback. The sandbox loader scans the Sandbox directory under the app's
 * external files and treats each entry as an album folder. It reports those folders together with
 * one extra folder that combines all their media. The layout callback supplies a custom layout
 * only for the preview screen.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import com.luck.picture.lib.R
import com.luck.picture.lib.config.InjectResourceSource
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.engine.ExtendLoaderEngine
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.entity.LocalMediaFolder
import com.luck.picture.lib.interfaces.OnQueryAlbumListener
import com.luck.picture.lib.interfaces.OnQueryAllAlbumListener
import com.luck.picture.lib.interfaces.OnQueryDataResultListener
import com.luck.picture.lib.loader.SandboxFileLoader
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.utils.SortUtils
import java.io.File

/**
 * Holds one shared style; openAlbum applies it and then starts the image picker with it.
 */
object PictureSelectorConfig {

    /**
     * The same instance is reused, so each openAlbum call overwrites its fields instead of
     * building a fresh style.
     */
    private var selectorStyle: PictureSelectorStyle = PictureSelectorStyle()

    /**
     * Builds a subfolder path ending in a separator: a sandbox dir /x/Sandbox and the name a give
     * /x/Sandbox/a/.
     */
    private fun getSandboxFolderPath(sandboxDir: File, folderName: String): String {
        return sandboxDir.absolutePath + File.separator + folderName + File.separator
    }

    /**
     * Returns the Sandbox directory under the app's external files dir and creates it if it is
     * missing.
     */
    private fun getSandboxDir(context: Context): File {
        val externalFilesDir = context.getExternalFilesDir("")
        // If no external files dir is available, the parent is null and File treats Sandbox as a
        // relative path on its own.
        val sandboxDir = File(externalFilesDir?.absolutePath, "Sandbox")
        if (!sandboxDir.exists()) {
            // The result of mkdirs is ignored; a failed creation only shows up later, when
            // listFiles returns null.
            sandboxDir.mkdirs()
        }
        return sandboxDir
    }

    /**
     * The style edits run before the builder chain starts, so the picker opened by this call sees
     * this call's values.
     */
    fun openAlbum(context: Context) {
        // 1. 配置选择器UI样式
        selectorStyle.apply {
            // 标题栏样式
            titleBarStyle = titleBarStyle.apply {
                titleBackgroundColor = Color.WHITE
                titleDrawableRightResource = R.drawable.ic_orange_arrow_up
                titleLeftBackResource = R.drawable.ps_ic_black_back
                titleTextColor = Color.BLACK

                titleCancelTextColor = Color.parseColor("#FF53575e")
                isDisplayTitleBarLine = true
            }

            // 底部导航栏样式
            bottomBarStyle = bottomBarStyle.apply {
                bottomNarBarBackgroundColor = Color.parseColor("#EEEEEE")
                bottomPreviewSelectTextColor = Color.parseColor("#FF53575e")
                bottomPreviewNormalTextColor = Color.parseColor("#ff9b9b9b")
                bottomPreviewSelectTextColor = Color.parseColor("#FFfa632d")
                isCompleteCountTips = false
                bottomEditorTextColor = Color.parseColor("#FF53575e")
                bottomOriginalTextColor = Color.parseColor("#FF53575e")
            }

            // 选择主页面样式
            selectMainStyle = selectMainStyle.apply {
                statusBarColor = Color.WHITE
                isDarkStatusBarBlack = true
                selectNormalTextColor = Color.parseColor("#ff9b9b9b")
                selectTextColor = Color.parseColor("#FFfa632d")
                previewSelectBackground = R.drawable.ps_white_grey_nom_selector
                selectBackground = R.drawable.ps_checkbox_selector
                // Read from resources on every call, so the text follows the locale of the given
                // context.
                selectText = context.getString(R.string.ps_done_front_num)
                mainListBackgroundColor = Color.WHITE
                // 设置Item间隔
                adapterItemSpacingSize = 25
                isAdapterItemIncludeEdge = true
            }
        }

        // 2. 启动选择器
        // 图片选择
        com.yalantis.album.model.b.a(context)
            .b(SelectMimeType.ofImage())
            .l(selectorStyle) // 应用样式
            .g(ImageEngines.getInstance()) // 设置图片加载引擎
            .h(3)
            .e(true)
            .c(false)
            .b(false)
            .j(Int.MAX_VALUE)
            .f(SandboxEngine())
            .d(false)
            .i { context, resourceSource ->
                getCustomLayoutRes(context, resourceSource)
            }
            .j(Int.MAX_VALUE).a()
    }

    /**
     * Maps a layout key from the picker to a layout resource. Only the preview key has one, and
     * every other key gets 0.
     */
    private fun getCustomLayoutRes(context: Context, resourceSource: Int): Int {
        when (resourceSource) {
            InjectResourceSource.PREVIEW_LAYOUT_RESOURCE -> {
                return R.layout.ps_in_button
            }
        }

        return 0
    }

    // 从应用沙盒目录加载相册数据
    private class SandboxEngine : ExtendLoaderEngine {

        /**
         * Walks each direct entry of the sandbox dir and loads its media list and folder summary
         * by path. If listFiles returns null, because the directory is missing or cannot be read,
         * the listener is never called.
         */
        override fun loadAllAlbumData(context: Context, query: OnQueryAllAlbumListener<LocalMediaFolder>) {
            val sandboxDir = getSandboxDir(context)
            val files = sandboxDir.listFiles()
            val allMedia = ArrayList<LocalMedia>()
            val folders: MutableList<LocalMediaFolder> = ArrayList()
            if (files != null) {
                for (file in files) {
                    val name = file.name
                    // Both loaders get the same path ending in a separator, and a null result from
                    // either is skipped without error.
                    val mediaList = SandboxFileLoader.loadInAppSandboxFile(context, getSandboxFolderPath(sandboxDir, name))
                    if (mediaList != null) {
                        allMedia.addAll(mediaList)
                    }
                    val folder = SandboxFileLoader.loadInAppSandboxFolderFile(context, getSandboxFolderPath(sandboxDir, name))
                    if (folder != null) {
                        folders.add(folder)
                    }
                }
                var allFolder: LocalMediaFolder? = null
                if (allMedia.size > 0) {
                    // The sort runs before the cover is chosen, so element 0 in the sorted order
                    // supplies the cover path and MIME type.
                    SortUtils.sortLocalMediaAddedTime(allMedia)
                    val firstMedia = allMedia[0]
                    // The combined folder uses allMedia itself as its data, so its count is the
                    // total across all sandbox folders.
                    allFolder = LocalMediaFolder().apply {
                        folderName = "全部照片"
                        firstImagePath = firstMedia.path
                        firstMimeType = firstMedia.mimeType
                        bucketId = -1L
                        folderTotalNum = allMedia.size
                        data = allMedia
                    }
                }
                if (allFolder != null) {
                    // Added after the per-folder entries; when no media was found, only the real
                    // folders are reported.
                    folders.add(allFolder)
                }
                // Called directly on the current thread, so results arrive before this method
                // returns.
                query.onComplete(ListUtils.toResultList(folders))
            }
        }

        override fun loadFirstPageMediaData(
            context: Context,
            bucketId: Long,
            page: Int,
            pageSize: Int,
            query: OnQueryDataResultListener<LocalMedia>
        ) {
        }

        override fun loadMoreMediaData(
            context: Context,
            bucketId: Long,
            page: Int,
            limit: Int,
            pageSize: Int,
            query: OnQueryDataResultListener<LocalMedia>
        ) {
        }

        override fun loadOnlyInAppDirAllMediaData(context: Context, query: OnQueryAlbumListener<LocalMediaFolder>) {
        }
    }
}
