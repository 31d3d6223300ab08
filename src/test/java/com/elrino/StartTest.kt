/*
 * Checks a cold start from the launcher through to the home screen. The splash activity is
 * launched with a main-action intent. Before the splash starts its next activity, the settings and
 * autocomplete requests must have reached the fake server, and the parsed layout must hold one
 * entry per settings section. A fresh MainActivity is then built, and the test waits until its
 * section list fills and the sections have fetched slides and products.
 */
package com.elrino

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.elrino.ui.activity.MainActivity
import com.elrino.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The start: the launcher loads the home layout and search list, then the home screen shows its sections. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h1280dp")
class StartTest : AppTest() {

    @Test
    fun launcherOpensHomeWithItsSections() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        screenshot(splash, "01-splash")
        waitUntil("the splash to open the home screen") { shadowOf(splash).nextStartedActivity != null }
        // Only the existence of the next started activity is awaited here; its class is not
        // checked.
        assertTrue(server.requests.any { it.path == "settings" } && server.requests.any { it.path == "autocomplete" })
        // The settings' "sections" array length must equal MainApplication.layoutDataStructure's
        // size, so a section lost or duplicated while parsing fails this line.
        assertEquals(server.settings.getAsJsonArray("sections").size(), MainApplication.layoutDataStructure!!.size)

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val sections = main.findViewById<RecyclerView>(R.id.homeApiStructureRecyclerView)
        waitUntil("the home sections") { sections?.adapter?.itemCount ?: 0 > 0 }
        waitUntil("the sections' own data") { listOf("slides", "products").all { p -> server.requests.any { it.path == p } } }
        // Nothing signals that the sections' answers have been drawn, so the test waits a fixed
        // 1.5 seconds of wall-clock time before the screenshot.
        val shown = System.currentTimeMillis() + 1500
        waitUntil("their answers") { System.currentTimeMillis() > shown }
        screenshot(main, "02-home")
    }
}
