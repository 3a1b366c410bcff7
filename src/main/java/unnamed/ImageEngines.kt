/*
 * Each method builds a fresh Glide request bound to the given context, so requests follow that
 * context's lifecycle. The plain load lets Glide size the image to the view, and the bounded load
 * uses the caller's limits. Album covers are center-cropped to 180 pixels square and grid
 * thumbnails to 200. pauseRequests and resumeRequests stop and restart loading for that context.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.luck.picture.lib.engine.ImageEngine

/**
 * The app's one image engine, on Glide: the picker's and the album's ImageEngine, the crop's
 * engine (UCropImageEngine) and the avatar loader (PersonActivity).
 */
class ImageEngines : ImageEngine, com.yalantis.ucrop.UCropImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    override fun loadImage(context: Context, imageView: ImageView, url: String, maxWidth: Int, maxHeight: Int) {
        Glide.with(context).load(url).override(maxWidth, maxHeight).into(imageView)
    }

    override fun loadAlbumCover(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(180, 180).centerCrop().into(imageView)
    }

    override fun loadGridImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).override(200, 200).centerCrop().into(imageView)
    }

    override fun pauseRequests(context: Context) {
        Glide.with(context).pauseRequests()
    }

    override fun resumeRequests(context: Context) {
        Glide.with(context).resumeRequests()
    }

    companion object {
        /**
         * One shared instance is created when the companion loads, and getInstance always returns
         * it.
         */
        private val instance = ImageEngines()

        fun getInstance(): ImageEngines = instance
    }
}

typealias UCropImageEngine = ImageEngines
