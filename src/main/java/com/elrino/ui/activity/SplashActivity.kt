/*
 * Starts the app by chaining two network calls before opening MainActivity. The home structure
 * request runs first. Both its success and its failure start the search list request, and both
 * outcomes of that request call openMain. The chain therefore always ends in exactly one openMain.
 * Results are stored in MainApplication's shared fields, which later screens read.
 */
package com.elrino.ui.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.SearchListResponse
import com.elrino.data.response.HomeStructureResponse
import com.elrino.networks.ApiClient
import com.elrino.networks.ApiInterface
import com.elrino.utils.SharedPrefManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The launcher: loads the home layout, the app settings (social links, maintenance mode) and the
 * search list into MainApplication, then opens MainActivity whether or not the calls succeeded.
 */
class SplashActivity : AppCompatActivity() {
    private val TAG = SplashActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        // The welcome dialog in MainActivity is shown on the very first start only.
        val prefs = getPreferences(MODE_PRIVATE)
        // getPreferences uses a preferences file private to this activity, so the flag does not
        // clash with other stored settings.
        if (!prefs.getBoolean("opened", false)) {
            MainApplication.isAppOpenFirstTime = true
            prefs.edit().putBoolean("opened", true).apply()
        }
        val token = SharedPrefManager.getInstance(this).getAccesToken
        // Without an API client no request can run, so the app goes straight to the main screen.
        val apiInterface = ApiClient().getApiClient(applicationContext)?.create(ApiInterface::class.java)
        if (apiInterface == null) {
            openMain()
            return
        }
        apiInterface.getHomeStructureData("Bearer $token", "home").enqueue(object : Callback<HomeStructureResponse> {
            override fun onResponse(call: Call<HomeStructureResponse>, response: Response<HomeStructureResponse>) {
                // A missing body, as on an HTTP error, leaves the MainApplication fields
                // unchanged.
                response.body()?.data?.let {
                    MainApplication.layoutDataStructure = it.sections
                    // The home screen compares the dashboard's section_refresh_time against this
                    MainApplication.sectionTime = System.currentTimeMillis()
                    MainApplication.maintainMode = it.maintainance_mode
                    MainApplication.maintainMsg = it.maintainance_text
                    MainApplication.facebookUrl = it.settings?.facebookUrl
                    MainApplication.instagramUrl = it.settings?.instagramUrl
                    MainApplication.twitterUrl = it.settings?.twitterUrl
                }
                // Runs whether or not a body came back, so the search list is always requested
                // second.
                loadSearchList(apiInterface, token)
            }

            override fun onFailure(call: Call<HomeStructureResponse>, t: Throwable) {
                Log.d(TAG, "SplashActivity{} : onFailure() >> :: Error : ${t.message}")
                loadSearchList(apiInterface, token)
            }
        })
    }

    private fun loadSearchList(apiInterface: ApiInterface, token: String?) {
        apiInterface.getSearchList("Bearer $token").enqueue(object : Callback<SearchListResponse> {
            override fun onResponse(call: Call<SearchListResponse>, response: Response<SearchListResponse>) {
                // An answer with success false keeps whatever searchList already held.
                response.body()?.let { if (it.success) MainApplication.searchList = it.data }
                openMain()
            }

            override fun onFailure(call: Call<SearchListResponse>, t: Throwable) {
                Log.d(TAG, "SplashActivity{} : onFailure() >> :: Error : ${t.message}")
                openMain()
            }
        })
    }

    private fun openMain() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing here means Back from MainActivity does not return to the splash screen.
        finish()
    }
}
