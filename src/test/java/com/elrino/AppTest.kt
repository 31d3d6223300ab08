package com.elrino

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import backend.ApiServer
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.utils.SharedPrefManager
import com.razorpay.Checkout
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * Runs the app under Robolectric against the backend stand-in, started in-process on a free port of
 * this machine for each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: ApiServer

    val context: Context get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPrefManager get() = SharedPrefManager.getInstance(context)

    @Before
    fun startBackend() {
        server = ApiServer.start()
        System.setProperty("elrino.baseUrl", server.baseUrl)
        // The app keeps its preferences and MainApplication's values in statics, which outlive one test here
        prefs.clearAll()
        MainApplication.apply {
            wishListCount = 0; cartListCount = 0; notificationCount = 0; isAppOpenFirstTime = false
            layoutDataStructure = null; maintainMode = null; maintainMsg = null; searchList = null; address = null
            codDialoge = false; currency = null; facebookUrl = null; instagramUrl = null; twitterUrl = null
        }
        // A payment approved but not opened in one test must not pay in the next
        Checkout.approveNextPayment(null)
    }

    /** Signs in a seed customer through the app's own login call and keeps what LoginActivity keeps. */
    fun signIn(mobile: String = "9000000001", password: String = "secret123") {
        val api = ApiClient().getApiClient(context)!!.create(ApiInterface::class.java)
        val user = api.getUserDetails(mobile, password, null, null, "english").execute().body()!!.userDetailsModel!!
        prefs.saveAccessToken(user.accessToken!!)
        prefs.saveLoginPhone(mobile)
        prefs.saveLogingPassword(password)
        user.userFirstName?.let { prefs.saveUserName(it) }
        user.email?.let { prefs.saveEmail(it) }
        prefs.setLoginStatus(true)
    }

    @After
    fun stopBackend() {
        // Let the calls still under way answer first, so that none fails into the next test
        settle()
        server.stop()
    }

    /** Runs the main looper until no new request has come for 200 ms (at most 3 s), so the calls under way have answered. */
    fun settle() {
        var seen = -1
        val end = System.currentTimeMillis() + 3000
        while (seen != server.requests.size && System.currentTimeMillis() < end) {
            seen = server.requests.size
            val quiet = System.currentTimeMillis() + 200
            while (System.currentTimeMillis() < quiet) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        }
    }

    /** Runs the main looper until [done] holds: the app's calls answer on OkHttp's threads and post back to it. */
    fun waitUntil(what: String = "the app", seconds: Int = 15, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; requests: ${server.requests}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Lets 200 ms of the app's clock pass, so that delayed work (a load-more after its pause) runs. */
    fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    fun latestToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Builds the activity that [from] started last, checking it is a [cls]. */
    fun <T : Activity> next(from: Activity, cls: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent?.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    fun View.all(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).all() } } ?: emptyList())
    fun View.texts() = all().filterIsInstance<TextView>().filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
    fun RecyclerView.rows() = (0 until childCount).map { getChildAt(it) }

    /** Lays out the list on a tall page, so that it holds a view for each of its rows. */
    fun RecyclerView.layOut() = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 1080, measuredHeight)
    }

    fun RecyclerView.row(i: Int): View = layOut().findViewHolderForAdapterPosition(i)!!.itemView

    /** Saves what [activity] shows to target/screens/[name].png. */
    fun screenshot(activity: Activity, name: String) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val root: View = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(root.height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, root.width, root.height)
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val dir = File(System.getProperty("screens.dir", "target/screens")).apply { mkdirs() }
        File(dir, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    companion object {
        init {
            // Retrofit hands its callbacks to the main thread only when it sees Android's VM; under
            // the JVM they would run on OkHttp's threads. Let it pick its Android platform once.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            Class.forName("retrofit2.Platform")
            System.setProperty("java.vm.name", vm)
        }
    }
}
