/*
 * Fetches the chat script through WebViewContentViewModel, using the stored access token as a
 * Bearer credential, and renders it inside a minimal HTML page in the WebView. A progress spinner
 * covers the wait. If the response fails or carries no script, the server message is shown as a
 * toast instead.
 */
package com.elrino.ui.activity

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.networks.ApiClient
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.WebViewContentViewModel

/**
 * Live chat: the server's chat widget script (chat_script) run in a WebView.
 */
class ChatActivity : AppCompatActivity() {
    /**
     * Kept as a field so the observer can dismiss the same dialog it showed.
     */
    private var progressDialog: Dialog? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view_content)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        val webView = findViewById<WebView>(R.id.web_view)
        // The widget is a script, so JavaScript must run; DOM storage lets it keep web storage
        // state.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.webViewClient = WebViewClient()
        progressDialog = Util().showPopupProgressSpinner(this)
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(WebViewContentViewModel::class.java)
        progressDialog!!.show()
        val token = SharedPrefManager.getInstance(this).getAccesToken
        viewModel.getChatData("Bearer $token").observe(this) { response ->
            progressDialog!!.dismiss()
            val script = response.data?.chatScript
            // success is nullable, so comparing with true treats null as failure.
            if (response.success == true && script != null) {
                // Using the API base URL as the page origin lets relative URLs in the script
                // resolve against that server.
                webView.loadDataWithBaseURL(ApiClient().BASE_URL, "<html><body>$script</body></html>", "text/html", "UTF-8", null)
            } else {
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
