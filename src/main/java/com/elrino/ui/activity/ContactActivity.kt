/*
 * Runs the contact screen: a form sent to the server, links to social pages, a WhatsApp button and
 * a chat button. onCreate binds the views and fills in name, phone and email for a logged-in user.
 * It also hides any social icon whose URL in MainApplication is null or empty. Submit checks the
 * required fields, shows the progress dialog and calls sendData. sendData posts through
 * ContactUsViewModel with the stored access token. Its observer dismisses the dialog, shows the
 * server's message and closes the screen on success.
 */
package com.elrino.ui.activity

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.model.ContactUsResponse
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.ContactUsViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson

class ContactActivity : AppCompatActivity(), View.OnClickListener {
    private val TAG = ContactActivity::class.java.simpleName;
    private lateinit var mFacebook:ImageView;
    private lateinit var mInstagram:ImageView;
    private lateinit var mTwitter:ImageView;
    private lateinit var mToolbar: Toolbar;
    private lateinit var contactUsViewModel: ContactUsViewModel
    private lateinit var mWhatsApp:MaterialButton
    /**
     * Created once in onCreate; showLoading and hideLoading force-unwrap it, so they must not be
     * called before onCreate has run.
     */
    private var progressDialog: Dialog? = null
    private lateinit var sharedPreferences: SharedPrefManager
    
    /**
     * Must run after setContentView, because these lookups search the inflated layout and fill
     * lateinit fields that onCreate uses next.
     */
    private fun initializedActivityView(){
        mToolbar    = findViewById(R.id.contact_us_toolbar)
        mWhatsApp   = findViewById(R.id.btn_whatsapp)
        mFacebook   = findViewById(R.id.iv_facebook)
        mTwitter    = findViewById(R.id.iv_twitter)
        mInstagram  = findViewById(R.id.iv_instagram);
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact)
        initializedActivityView()
        mToolbar.title = ""

        setSupportActionBar(mToolbar)

        sharedPreferences = SharedPrefManager.getInstance(this)
        progressDialog = Util().showPopupProgressSpinner(this)

        mToolbar.setNavigationOnClickListener {finish()}
        // The factory's create is called directly, so each onCreate builds a new view model rather
        // than getting one kept by a ViewModelStore.
        contactUsViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application).create(ContactUsViewModel::class.java)

        // Prefilled values are only a starting point; submit reads whatever the fields hold at
        // click time.
        if (sharedPreferences.getLoginStatus){
            findViewById<TextInputEditText>(R.id.name).setText(sharedPreferences.getUserName)
            findViewById<TextInputEditText>(R.id.phone).setText(sharedPreferences.getLoginPhone)
            findViewById<TextInputEditText>(R.id.email).setText(sharedPreferences.getEmail)
        }

        mWhatsApp.setOnClickListener(this)
        mFacebook.setOnClickListener(this)
        mTwitter.setOnClickListener(this);
        mInstagram.setOnClickListener(this);

        findViewById<TextView>(R.id.subMit).setOnClickListener {
            val name = findViewById<TextInputEditText>(R.id.name).text.toString()
            val phone = findViewById<TextInputEditText>(R.id.phone).text.toString()
            val email = findViewById<TextInputEditText>(R.id.email).text.toString()
            val message = findViewById<TextInputEditText>(R.id.message).text.toString()

            // Email is not checked, so a form with name, phone and message but no email is still
            // sent with an empty email string.
            if (name.isNotEmpty() && phone.isNotEmpty() && message.isNotEmpty()){
                showLoading()
                sendData(name,phone,email, message)
            }else{
                Toast.makeText(this,getString(R.string.provide_data_in_mandetory_field), Toast.LENGTH_LONG).show()
            }
        }

        // Hiding these icons is paired with the same checks in onClick, so a click never opens an
        // empty URL.
        if(MainApplication.facebookUrl.isNullOrEmpty())
            mFacebook.visibility = View.GONE
        if(MainApplication.twitterUrl.isNullOrEmpty())
            mTwitter.visibility = View.GONE
        if(MainApplication.instagramUrl.isNullOrEmpty())
            mInstagram.visibility = View.GONE

        findViewById<FloatingActionButton>(R.id.fab_massage).setOnClickListener {
            startActivity(Intent(this, ChatActivity::class.java), ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left).toBundle())
        }
    }

    override fun onClick(view: View?) {

        // Dispatches on the clicked view's id; only the four views registered in onCreate reach
        // here, and any other id does nothing.
        when(view!!.id){
            R.id.btn_whatsapp->{
                // The check comes first because the intent built by sendMassageOnWhatsApp is
                // pinned to this package.
                if (isApplicationInstall("com.whatsapp"))
                    sendMassageOnWhatsApp("This is Default Massage")
                else
                    Toast.makeText(this, "WhatsApp "+getString(R.string.not_install), Toast.LENGTH_SHORT).show()
            }
            R.id.iv_facebook->{
                if(!MainApplication.facebookUrl.isNullOrEmpty()){
                    openFacebookWeb(MainApplication.facebookUrl!!)
                }
            }
            R.id.iv_instagram->{
                if(!MainApplication.instagramUrl.isNullOrEmpty()){
                    openInstagramWeb(MainApplication.instagramUrl!!)
                }
            }
            R.id.iv_twitter->{
                if(!MainApplication.twitterUrl.isNullOrEmpty()){
                    openTwitterWeb(MainApplication.twitterUrl!!)
                }
            }
        }
    }

    /**
     * Opens a page deep link inside the Facebook app by pinning the intent to its package name.
     */
    private  fun openFacebookApp(pageId: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.facebook.katana")
        intent.data = Uri.parse("fb://page/$pageId")
        startActivity(intent)
    }

    /**
     * Despite the parameter name, the whole string is parsed as the URI, so callers pass the
     * complete page URL from MainApplication.
     */
    private fun  openFacebookWeb(pageId: String) {
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(pageId)
        startActivity(intent)
    }
    /**
     * Builds an intent for the page in the Facebook app; the catch block would put the web address
     * of the same page path in its place.
     */
    private  fun getFacebookIntent(pagePath: String?): Intent {
        val intent =  Intent(Intent.ACTION_VIEW)
        try {
            intent.setPackage("com.facebook.katana")
            intent.data = Uri.parse("fb://page/$pagePath")
        } catch (e: ClassNotFoundException) {
            // Falls back to the web page
            intent.data = Uri.parse("https://www.facebook.com/$pagePath")
        }
        return intent
    }

    /**
     * Opens a user profile in the Twitter app through its deep-link scheme, keyed by numeric user
     * id.
     */
    private fun openTwitterApp(userId: String) {
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.twitter.android")
        intent.data = Uri.parse("twitter://user?user_id=$userId")
        startActivity(intent)
    }

    /**
     * Like openFacebookWeb, the argument is used unchanged as the full URL.
     */
    private fun  openTwitterWeb(userId: String) {
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(userId)
        startActivity(intent)
    }

    /**
     * Uses an http address with the /_u/ path, pinned to the Instagram package so the app rather
     * than a browser handles it.
     */
    private fun openInstagramApp(userId: String) {
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.instagram.android")
        intent.data = Uri.parse("http://instagram.com/_u/${userId}")
        startActivity(intent)
    }
    /**
     * The argument is the full profile URL and is parsed as given.
     */
    private fun  openInstagramWeb(userId: String) {
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(userId)
        startActivity(intent)
    }

    /**
     * The link is built by plain string concatenation: a fixed prefix, then phoneNumber, then
     * textMsg as the text parameter. onClick passes only the text, so the default phoneNumber is
     * used.
     */
    private fun sendMassageOnWhatsApp(textMsg:String, phoneNumber:String = "5550123456"){
        val intent =  Intent(Intent.ACTION_VIEW)
        intent.setPackage("com.whatsapp")
        intent.data = Uri.parse("http://api.whatsapp.com/send?phone=+91"+phoneNumber+"&text=$textMsg")
        startActivity(intent);
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so the exception is
     * the "not installed" answer.
     */
    private fun isApplicationInstall(packageName: String): Boolean {
        return try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Arguments go to contactUs in the order name, phone, message, email, not in this method's
     * parameter order. A null or blank token skips the request, dismisses the dialog and asks the
     * user to log in.
     */
    fun sendData(name: String, phone: String, email: String, message: String) {
        val token = sharedPreferences.getAccesToken
        if (!token.isNullOrBlank()){
            contactUsViewModel.contactUs(
                "Bearer $token",name, phone,  message,email
            )?.observe(this, object : Observer<ContactUsResponse> {
                override fun onChanged(contactUsResponse: ContactUsResponse?) {
                    Log.d("loadHistory", "--" + Gson().toJson(contactUsResponse))
                    hideLoading()
                    if (contactUsResponse != null) {
                        Toast.makeText(this@ContactActivity,contactUsResponse.message,Toast.LENGTH_SHORT).show()
                        // The server message is shown in every case, but the screen closes only on
                        // success; a null success flag keeps the screen open.
                        if (contactUsResponse.success == true) {
                            finish()
                        }
                    } else {
                        // A null response is treated as a network failure; the dialog has already
                        // been dismissed above.
                        Toast.makeText(this@ContactActivity, "Network issue", Toast.LENGTH_SHORT)
                            .show()
                    }
                }
            })
        }else{
            hideLoading()
            LoginAlertDialog.showLoginAlertDialog(this, this)
        }
    }

    /**
     * Both force-unwrap progressDialog and so depend on onCreate having assigned it.
     */
    fun showLoading() = progressDialog!!.show()
    fun hideLoading() = progressDialog!!.dismiss()
}
