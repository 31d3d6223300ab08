/*
 * Fetches one content page by its key and renders the returned HTML in a WebView. The page key is
 * read from the intent and sent with the auth header through WebViewContentViewModel. A progress
 * dialog covers the screen until the LiveData answers. A successful answer fills the toolbar title
 * and the web view; any other answer shows a toast.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.WebViewContentViewModel

/**
 * Shows one content page (extra "pages": about-us, faq, returns-and-refunds or offer) as HTML,
 * with the page title in the toolbar.
 */
class WebViewContentActivity : AppCompatActivity() {
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_content)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        progressDialog = Util().showPopupProgressSpinner(this)
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(WebViewContentViewModel::class.java)
        progressDialog!!.show()
        val token = SharedPrefManager.getInstance(this).getAccesToken
        // The "pages" extra may be null when the caller omits it; it is passed on unchanged.
        viewModel.getWebDAta("Bearer $token", intent.getStringExtra("pages")).observe(this) { response ->
            progressDialog!!.dismiss()
            if (response.success && response.data != null) {
                supportActionBar?.title = response.data.title.toString()
                findViewById<WebView>(R.id.web_view)
                    .loadDataWithBaseURL(null, response.data.content, "text/html", "UTF-8", null)
            } else {
                // Covers both a failed call and a successful one with no data.
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
