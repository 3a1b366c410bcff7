/*
 * Checks that the in-app album, opened through PictureSelectorConfig.openAlbum, lists only photos
 * from the app's Sandbox/normal folder. It also checks that ticking a grid item and confirming
 * deletes that file. setUp creates a host activity, grants storage and media permissions, and
 * creates the sandbox folder. openAlbum replays the started intent to build
 * PictureSelectorSupporterActivity and polls until its grid has items. The delete test records
 * every call to a PhotoDeleteEventCallBack handed to PictureSelectorFragment.p0, then checks which
 * paths were deleted and which photo was handed on.
 */
package unnamed

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.R
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.utils.DoubleUtils
import com.yalantis.album.event.PhotoDeleteEventCallBack
import com.yalantis.album.ui.fragment.PictureSelectorFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AlbumTest {

    private lateinit var host: FragmentActivity
    private lateinit var sandbox: File

    @Before
    fun setUp() {
        // The started album activity comes from this host, and its permissions apply to the whole
        // test application.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        shadowOf(host.application).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
        )
        // The album is expected to read only from this folder under the app's external files
        // directory.
        sandbox = File(host.getExternalFilesDir(""), "Sandbox/normal").apply { mkdirs() }
    }

    /**
     * The last-modified time sets grid order, with the newest first, and the three bytes make the
     * file non-empty.
     */
    private fun photo(dir: File, name: String, modified: Long) =
        File(dir, name).apply { writeBytes(byteArrayOf(1, 2, 3)); setLastModified(modified) }

    /** Opens the in-app album and returns its grid once the loader's photos are in it. */
    private fun openAlbum(): RecyclerView {
        // lastClickTime is a private static field, set by reflection to -1000 before every open.
        // The delete test opens the album twice.
        DoubleUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, -1000L)
        PictureSelectorConfig.openAlbum(host)
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, intent.component!!.className)
        // Setup is run on the intent that the selector started, so the album gets the
        // configuration from openAlbum.
        val album = Robolectric.buildActivity(PictureSelectorSupporterActivity::class.java, intent).setup().get()
        val recycler = album.findViewById<RecyclerView>(R.id.recycler)
        // Loading does not finish on one idle, so this loop idles the main looper up to 50 times
        // with a 20 ms sleep between. If the grid is still empty at the end, it is returned anyway
        // and the caller's assertions report the failure.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            if ((recycler.adapter?.itemCount ?: 0) > 0) return recycler
            Thread.sleep(20)
        }
        return recycler
    }

    private fun paths(recycler: RecyclerView) =
        (recycler.adapter as PictureImageGridAdapter).data.map { it.realPath }.toSet()

    /** Ticks the grid item at position, then confirms: the album deletes what was ticked. */
    private fun deleteAt(recycler: RecyclerView, position: Int) {
        // Measuring and laying out at 1080 by 1920 creates view holders, without which
        // findViewHolderForAdapterPosition returns null.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.btnCheck).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirm button is looked up from the root view because it sits outside the grid.
        recycler.rootView.findViewById<View>(R.id.ps_complete_select).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun albumListsOnlyTheSandboxPhotos() {
        val a = photo(sandbox, "img_1.jpg", 1_000_000L)
        val b = photo(sandbox, "img_2.jpg", 2_000_000L)
        photo(host.getExternalFilesDir("")!!, "outside.jpg", 3_000_000L)
        photo(host.cacheDir, "cache.jpg", 3_000_000L)

        assertEquals(setOf(a.absolutePath, b.absolutePath), paths(openAlbum()))
    }

    @Test
    fun deletingPhotosCallsTheDeleteCallbackWithTheNewestLeft() {
        val older = photo(sandbox, "img_1.jpg", 1_000_000L)
        val newer = photo(sandbox, "img_2.jpg", 2_000_000L)
        val calls = ArrayList<Pair<List<String>, LocalMedia?>>()
        // Each call is stored as the deleted real paths paired with the current photo, so
        // calls.single() checks exactly one call per delete.
        PictureSelectorFragment.p0(PhotoDeleteEventCallBack { deleted, current ->
            calls.add(deleted.map { it.realPath } to current)
        })

        // Newest first in the grid: the newer photo goes, the older is the one left.
        val recycler = openAlbum()
        assertEquals(newer.absolutePath, (recycler.adapter as PictureImageGridAdapter).data[0].realPath)
        deleteAt(recycler, 0)
        assertFalse(newer.exists())
        assertTrue(older.exists())
        assertEquals(listOf(newer.absolutePath), calls.single().first)
        assertEquals(older.absolutePath, calls.single().second!!.realPath)

        // Deleting the last photo hands on no photo.
        deleteAt(openAlbum(), 0)
        assertFalse(older.exists())
        assertEquals(listOf(older.absolutePath), calls[1].first)
        assertNull(calls[1].second)
    }
}
