/*
 * Robolectric tests of app start-up: one launches the manifest's launcher activity against the
 * backend replacement and renders its window to a PNG, the other takes every declared activity
 * through its whole lifecycle.
 */
package com.privovia.sweety

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.TextView
import backend.BackendServer
import com.privovia.sweety.ui.guide.GuideActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: starts the backend replacement, resolves the launcher activity from
 * the manifest's MAIN/LAUNCHER intent as Android would, runs it and saves the screen as a PNG.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherOpensTheGuideAndSavesItsScreen() {
        BackendServer.start()
        try {
            val context = RuntimeEnvironment.getApplication()
            val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
            // single() fails the test unless exactly one activity answers the launcher intent.
            val info = context.packageManager.queryIntentActivities(main, 0).single().activityInfo
            // setup() takes the activity through create, start, resume and visible.
            val activity = Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity::class.java),
                main.setClassName(context, info.name)).setup().get()
            assertEquals(GuideActivity::class.java, activity.javaClass)
            assertEquals("1/5", activity.findViewById<TextView>(R.id.tv_page).text.toString())

            val root = activity.window.decorView
            // Width and height are raised to at least 1 because createBitmap rejects zero sizes,
            // which a window not yet laid out can report.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            // The path is relative to the test's working directory; mkdirs creates the folder when
            // it is missing.
            val png = File("target/screens/launcher.png").apply { parentFile.mkdirs() }
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            assertTrue(png.length() > 0)
        } finally {
            // Stopped in finally so a failed assertion does not leave the server running for later
            // tests.
            BackendServer.stop()
        }
    }

    @Test
    fun everyDeclaredActivityCreatesStartsAndResumes() {
        val context = RuntimeEnvironment.getApplication()
        val activities = context.packageManager.getPackageInfo(context.packageName, android.content.pm.PackageManager.GET_ACTIVITIES).activities!!
        // Fails if fewer than 15 activities are declared, so an empty or cut list cannot pass
        // without checking anything.
        assertTrue(activities.size >= 15)
        for (info in activities) {
            val controller = Robolectric.buildActivity(Class.forName(info.name).asSubclass(android.app.Activity::class.java),
                Intent().setClassName(context, info.name)).setup()
            controller.pause().stop().destroy()
        }
    }
}
