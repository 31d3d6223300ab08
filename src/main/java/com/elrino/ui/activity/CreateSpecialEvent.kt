/*
 * Lets the user submit a special event request: it fills in contact fields from stored login data,
 * checks the form and sends it through CreateEventViewModel. A send click checks the mandatory
 * fields, shows the spinner, then calls sendData. sendData reads the stored access token and
 * either observes the request's result or asks the user to log in. The spinner dialog built in
 * onCreate is shared by showLoading and hideLoading, so onCreate must run before either of them.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.data.model.EventRequestResponse
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.CreateEventViewModel
import com.google.gson.Gson
import kotlinx.android.synthetic.main.activity_create_special_event.*

class CreateSpecialEvent : AppCompatActivity() {

    private lateinit var createEventViewModel: CreateEventViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    // Set in onCreate; showLoading and hideLoading dereference it with !!, so calling them earlier
    // throws.
    private var progressDialog: Dialog? = null
    private var accessToken: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_special_event)
        val util = Util()
        progressDialog = util.showPopupProgressSpinner(this)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        createEventViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(this.application).create(
            CreateEventViewModel::class.java)
        sharedPreferences = SharedPrefManager.getInstance(this)
        // Fields are filled in only for a logged-in user; otherwise they stay empty for manual
        // entry.
        if (sharedPreferences.getLoginStatus) {
            et_name_full.setText(sharedPreferences.getUserName)
            et_phone.setText(sharedPreferences.getLoginPhone)
            email.setText(sharedPreferences.getEmail)
        }

        sendButton.setOnClickListener {
            val name_full: String = et_name_full.getText().toString()
            val phone: String = et_phone.getText().toString()
            val emailText: String = email.getText().toString()
            val subjectText: String = subject.getText().toString()
            val descriptionText: String = description.getText().toString()
            // e-mail is optional; the other fields are mandatory
            if (name_full.isNotEmpty() && phone.isNotEmpty() && subjectText.isNotEmpty() && descriptionText.isNotEmpty()) {
                // The spinner goes up before the request, and both branches of sendData later call
                // hideLoading.
                showLoading()
                sendData(name_full, phone, emailText, subjectText, descriptionText)
            } else {
                Toast.makeText(this, getString(R.string.provide_data_in_mandetory_field), Toast.LENGTH_LONG).show()
            }
        }
    }

    fun sendData(name: String, phone: String, email: String, subject: String, description: String) {
        accessToken = sharedPreferences.getAccesToken
        // A missing or blank token means no usable session, so the spinner is dismissed and a
        // login prompt is shown instead of sending.
        if (!accessToken.isNullOrBlank()) {
            // The token is sent as a bearer value, so "abc" becomes "Bearer abc".
            createEventViewModel?.createRequest("Bearer $accessToken", name, phone, email, subject, description)
                ?.observe(this,
                    Observer { response: EventRequestResponse? ->
                        Log.d("loadHistory", "--" + Gson().toJson(response))
                        hideLoading()
                        // A null response is reported as a network problem. Otherwise the server's
                        // message is shown, and the screen closes only when success is true, so a
                        // rejected request leaves the form open for correction.
                        if (response != null) {
                            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                            if (response.success == true) {
                                finish()
                            }
                        } else {
                            Toast.makeText(this, getString(R.string.network_issue), Toast.LENGTH_SHORT).show()
                        }
                    })
        } else {
            hideLoading()
            LoginAlertDialog.showLoginAlertDialog(this, this)
        }
    }


    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

}
