/*
 * Holds process-wide mutable state in companion-object fields: badge counts, home layout data,
 * maintenance text, the search list, the default address, social links, the currency and a few
 * flags. Other code reads and writes these fields. They are static in-memory values, so they start
 * again from their initial values whenever the process is recreated. At startup, a lifecycle
 * callback is registered that locks every activity to portrait.
 */
package com.elrino

import android.app.Activity
import android.app.Application
import android.content.pm.ActivityInfo
import android.os.Bundle
import com.elrino.data.model.DefaultAddress
import com.elrino.data.model.SearchListData
import com.elrino.data.response.HomeResponseData

class MainApplication : Application() {
    private val TAG = MainApplication::class.java.simpleName

    internal companion object {
        var wishListCount: Int = 0
        var cartListCount: Int = 0
        var notificationCount: Int = 0
        var isAppOpenFirstTime = false
        var layoutDataStructure: List<HomeResponseData>? = null
        var maintainMode: String? = null
        var maintainMsg: String? = null
        var searchList : List<SearchListData>? = null
        var address : DefaultAddress? = null

        var instagramUrl : String? = null
        var facebookUrl : String? = null
        var twitterUrl : String? = null
        var currency : String? = null
        var codDialoge = false
        var sectionTime: Long? = null
        /**
         * Starts at 0 rather than null, although setSelectedBrahminId can still store null.
         */
        var selectedBrahminId: Int? = 0

        // Setter-call forms used by callers (MainApplication.setX(..)); @JvmName keeps each apart
        // from the var's own JVM setter.
        @JvmName("putWishListCount") fun setWishListCount(count: Int) { wishListCount = count }
        @JvmName("putCartListCount") fun setCartListCount(count: Int) { cartListCount = count }
        @JvmName("putNotificationCount") fun setNotificationCount(count: Int) { notificationCount = count }
        @JvmName("putCurrency") fun setCurrency(value: String?) { currency = value }
        @JvmName("putSelectedBrahminId") fun setSelectedBrahminId(id: Int?) { selectedBrahminId = id }
    }

    override fun onCreate() {
        super.onCreate()


        // All seven callbacks must be overridden because the interface requires them, but only
        // onActivityCreated does anything.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // Runs for each activity as it is created, so no activity needs its own
                // orientation setting. An activity that changes requestedOrientation later still
                // overrides this.
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }

            override fun onActivityDestroyed(activity: Activity) {

            }
            override fun onActivityResumed(activity: Activity) {

            }

            override fun onActivityPaused(activity: Activity) {

            }

            override fun onActivityStarted(activity: Activity) {

            }

            override fun onActivityStopped(activity: Activity) {

            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

            }

        })
    }

}
