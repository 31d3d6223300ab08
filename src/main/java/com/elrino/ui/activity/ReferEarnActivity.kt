/*
 * Shows the signed-in user's referral code and lets them share it. onCreate sets up the toolbar,
 * builds the view model, shows a progress spinner and then calls getData. getData observes the
 * LiveData that the view model returns for the stored access token. When a response arrives, the
 * spinner is dismissed, the code is written into the code view, and the copy button is wired to a
 * plain-text share chooser.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elrino.R
import com.elrino.data.model.ReferEarnResponse
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.ReferEarnViewModel

import kotlinx.android.synthetic.main.activity_refer_earn.*

class ReferEarnActivity : AppCompatActivity() {

    private  lateinit var referEarnViewModel: ReferEarnViewModel
    private lateinit var sharedPreferences: SharedPrefManager
    var progressDialog: Dialog?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_refer_earn)

        toolbar.title = ""
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                finish()
            }
        })


        referEarnViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(ReferEarnViewModel::class.java)

        // The dialog is created and shown before getData because the observer dismisses it with !!
        // as soon as any response, even null, is delivered.
        progressDialog = Util().showPopupProgressSpinner(this)
        sharedPreferences= SharedPrefManager.getInstance(this)
        progressDialog!!.show()
        getData()
    }

    fun getData(){
        // The stored token is sent with a "Bearer " prefix. If the view model returns null, the
        // safe call adds no observer.
        val data = referEarnViewModel.getRefer("Bearer ${sharedPreferences.getAccesToken}")
        data?.observe(this,object : Observer<ReferEarnResponse>{
            override fun onChanged(response: ReferEarnResponse?) {
                progressDialog!!.dismiss()
                if(response!=null) {
                    code.text = response?.data?.referral_code
                    // The listener captures this response, so the share text combines its message
                    // and code with a space between them. For example, message "Join now" and code
                    // "AB12" give "Join now AB12".
                    copyCode.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "text/plain"
                            intent.putExtra(
                                Intent.EXTRA_TEXT,
                                "${response?.data?.message} ${response?.data?.referral_code}"
                            )
                            startActivity(Intent.createChooser(intent, "Share using"))

                        }
                    })
                }
                Log.d("createTicket","---${response?.message}")
            }

        })
    }
}
