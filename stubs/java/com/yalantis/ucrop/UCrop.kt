// Stand-in for uCrop (com.yalantis.ucrop, not served): there is no crop screen. start/startEdit
// write the whole source image to the destination at once, as a crop that keeps the full frame,
// and hand it back through the fragment's onActivityResult(requestCode, RESULT_OK, data with
// uCrop's output Uri), as the crop screen would.
package com.yalantis.ucrop

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import java.io.File

class UCrop private constructor(private val source: Uri, private val destination: Uri) {

    /** The crop screen's settings; with no crop screen they have nothing to act on. */
    class Options {
        fun setHideBottomControls(hide: Boolean) {}
        fun setFreeStyleCropEnabled(enabled: Boolean) {}
        fun setShowCropFrame(show: Boolean) {}
        fun setShowCropGrid(show: Boolean) {}
        fun setCircleDimmedLayer(circle: Boolean) {}
        fun withAspectRatio(x: Float, y: Float) {}
        fun setCropOutputPathDir(dir: String) {}
        fun isCropDragSmoothToCenter(smooth: Boolean) {}
        fun setSkipCropMimeType(vararg mimeTypes: String) {}
        fun isForbidCropGifWebp(forbid: Boolean) {}
        fun isForbidSkipMultipleCrop(forbid: Boolean) {}
        fun setMaxScaleMultiplier(multiplier: Float) {}
        fun isDarkStatusBarBlack(dark: Boolean) {}
        fun setStatusBarColor(color: Int) {}
        fun setToolbarColor(color: Int) {}
        fun setToolbarWidgetColor(color: Int) {}
    }

    fun withOptions(options: Options): UCrop = this

    fun setImageEngine(engine: UCropImageEngine) {}

    fun start(context: Context, fragment: Fragment, requestCode: Int) {
        context.contentResolver.openInputStream(source)!!.use { input ->
            File(destination.path!!).outputStream().use { input.copyTo(it) }
        }
        fragment.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra(EXTRA_OUTPUT_URI, destination))
    }

    fun startEdit(context: Context, fragment: Fragment, requestCode: Int) {
        start(context, fragment, requestCode)
    }

    companion object {
        const val EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri"

        fun of(source: Uri, destination: Uri): UCrop = UCrop(source, destination)

        fun of(source: Uri, destination: Uri, dataSource: ArrayList<String>): UCrop = UCrop(source, destination)
    }
}
