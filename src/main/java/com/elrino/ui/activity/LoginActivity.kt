/*
 * Runs the sign-in screen: phone-and-password login through LoginViewModel, Facebook, Google and
 * Twitter sign-in through Firebase Auth, forgot-password and password-reset dialogs, and a
 * referral-code dialog. onCreate binds the layout, creates the view model, progress dialog and
 * preference manager, registers click handlers, requests the Firebase instance token into tokenVar
 * and wires each social provider. A successful server response is copied into SharedPrefManager
 * and the app-wide wish and cart counts by networkValidation for password login or saveSocialData
 * for social login. Both end in navigateInsideApp, except a first social login, which opens the
 * referral dialog. Facebook and Google results come back through onActivityResult, which hands
 * every result to callbackManager before checking RC_SIGN_IN.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.elrino.databinding.ActivityLoginBinding
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.ViewUtil
import com.elrino.viewmodel.LoginViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.auth.FacebookAuthProvider
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import com.google.gson.Gson
import java.util.Arrays

/**
 * Serves as the click listener for the sign-in button, the sign-up link and the forgot-password
 * link; each social icon gets its own listener in its setup method.
 */
class LoginActivity : AppCompatActivity(), View.OnClickListener {
    val TAG = LoginActivity::class.java.simpleName
    lateinit var loginViewModel: LoginViewModel
    /**
     * Reset to false on every onStart; onBackPressed exits the whole task only while this is
     * false.
     */
    var loginDone = false
    /**
     * Created once in onCreate; showLoading and hideLoading assert it is non-null, so they must
     * not run before onCreate.
     */
    private var progressDialog: Dialog? = null
    lateinit var sharedPreferences: SharedPrefManager
    lateinit var firebaseAuth: FirebaseAuth
    /**
     * Stays empty until the asynchronous instance-ID request started by getToken succeeds;
     * whatever it holds when sign-in is pressed is sent with the login request.
     */
    var tokenVar: String = ""
    /**
     * Reassigned on every openForgotPasswordDialog call; reading it before the first call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var forgotPasswordAlertDialog: AlertDialog

    private lateinit var mGoogleSignInClient: GoogleSignInClient
    /**
     * Request code that onActivityResult uses to tell the Google sign-in result apart from other
     * results.
     */
    private val RC_SIGN_IN = 9001
    /**
     * Created in facebookLogin during onCreate, so it exists before any activity result arrives.
     */
    private lateinit var callbackManager: CallbackManager

    /**
     * Exposes signinMobile and signinPassword as nullable strings, which are read by validation
     * and the login request and are cleared after a response.
     */
    private lateinit var binding: ActivityLoginBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // ViewModelProvider returns the same LoginViewModel instance across configuration changes
        // of this activity.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        progressDialog = Util().showPopupProgressSpinner(this)
        sharedPreferences = SharedPrefManager.getInstance(this)

        findViewById<TextView>(R.id.gotoSingUp).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.singInButton).setOnClickListener(this)
        findViewById<TextView>(R.id.forgotPassword).setOnClickListener(this)
        firebaseAuth = FirebaseAuth.getInstance()

        // The returned value is ignored; the token reaches tokenVar later, from the completion
        // callback.
        getToken()

        //    =================social login================
        facebookLogin()
        googleLogin()
        twitterLogin()
        // The observer is tied to this activity's lifecycle, so it stops receiving updates once
        // the activity is destroyed.
        NetworkStatus(this).observe(this, LoginStateObserver(this))
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the activity becomes visible again, including after returning from
        // another screen.
        loginDone = false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.singInButton -> {
                val sharedPreferences = SharedPrefManager.getInstance(this)
                sharedPreferences.getAccesToken
                // Nothing is sent unless validation passes; the spinner is shown and the button
                // disabled before the request starts.
                if (isValidInput()) {
                    showLoading()
                    ViewUtil().setButtonDisable(this, findViewById<MaterialButton>(R.id.singInButton))
                    // Sends the typed phone and password, the current tokenVar and the saved
                    // language.
                    val loginResponse = loginViewModel.getLoginResponse(
                        binding.signinMobile,
                        binding.signinPassword,
                        tokenVar,
                        null,
                        sharedPreferences.getLang
                    )
                    loginResponse?.observe(this, LoginResultObserver(this))
                }

            }
            R.id.gotoSingUp -> {
                val intent = Intent(this, SingupActivity::class.java)
                // If SingupActivity is already in the back stack, the activities above it are
                // cleared and that instance is brought forward instead of stacking a new one.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                startActivity(intent)
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
            }

            R.id.forgotPassword -> {
                openForgotPasswordDialog()
            }
        }
    }


    /**
     * Checks run in order and stop at the first failure, which sets an error on that field and
     * focuses it. Example: "98765" passes the blank check but fails the length check (5 < 10).
     * Length is only a minimum, so 11 or more characters pass. The !! on the length check cannot
     * throw, because isNullOrEmpty has already excluded null.
     */
    private fun isValidInput(): Boolean {
        return when {
            binding.signinMobile.isNullOrEmpty() -> {
                findViewById<TextInputEditText>(R.id.singInMobileNo).error = "Phone no. can't be blank.."
                findViewById<TextInputEditText>(R.id.singInMobileNo).requestFocus()
                false
            }
            binding.signinMobile!!.length < 10 -> {
                findViewById<TextInputEditText>(R.id.singInMobileNo).error = "Phone no. can't be less than 10."
                findViewById<TextInputEditText>(R.id.singInMobileNo).requestFocus()
                false
            }
            binding.signinPassword.isNullOrEmpty() -> {
                findViewById<TextInputEditText>(R.id.singInPassword).error = "Password field can't be blank.."
                findViewById<TextInputEditText>(R.id.singInPassword).requestFocus()
                false
            }
            else -> {
                true
            }
        }
    }

    /**
     * Handles the password-login response. Preferences are written and navigation happens only
     * when isStatus is true and userDetailsModel is present. The typed fields are cleared at the
     * end in every case, success or not.
     */
    fun networkValidation(loginResponse: LoginResponse) {
        if (loginResponse.isStatus) {
            if (loginResponse.userDetailsModel != null) {
                loginResponse.userDetailsModel!!.apply {
                    val sharedPreferences = SharedPrefManager.getInstance(this@LoginActivity)
                    // Inside this apply block, this is the token string, not the user model.
                    accessToken?.apply { sharedPreferences.saveAccessToken(this) }
                    binding.signinMobile?.let { sharedPreferences.saveLoginPhone(it) }
                    binding.signinPassword?.let { sharedPreferences.saveLogingPassword(it) }
                    userFirstName?.let { sharedPreferences.saveUserName(it) }
                    // Both image and photo go to the same preference; photo is written second, so
                    // it wins when both are present.
                    image?.let { sharedPreferences.savePhoto(it) }
                    photo?.let { sharedPreferences.savePhoto(it) }
                    sharedPreferences.setLoginStatus(true)
                    email?.let { sharedPreferences.saveEmail(it) }
                    default_address_id?.let { sharedPreferences.setAddressId(it) }

                    Log.i(
                        TAG,
                        "navigateInsideApp: " + loginResponse.userDetailsModel!!.wishlist_count
                    )
                    // Example: wishlist_count "3" is parsed to 3, set on MainApplication and
                    // saved. When it is null, the previously saved count is pushed back into
                    // MainApplication. A non-numeric string makes Integer.parseInt throw
                    // NumberFormatException.
                    if (loginResponse.userDetailsModel!!.wishlist_count != null) {
                        MainApplication.setWishListCount(Integer.parseInt(loginResponse.userDetailsModel!!.wishlist_count!!))
                        sharedPreferences.saveWishCount(Integer.parseInt(loginResponse.userDetailsModel!!.wishlist_count!!))
                    } else {
                        MainApplication.setWishListCount(sharedPreferences.getWishCount)
                    }
                    if (loginResponse.userDetailsModel!!.cart_count != null) {
                        MainApplication.setCartListCount(Integer.parseInt(loginResponse.userDetailsModel!!.cart_count!!))
                        sharedPreferences.saveCartCount(Integer.parseInt(loginResponse.userDetailsModel!!.cart_count!!))
                    } else {
                        MainApplication.setCartListCount(sharedPreferences.getCartCount)
                    }
                    // The address object is serialised to a JSON string with Gson, because the
                    // preference stores it only as a string.
                    if (loginResponse.userDetailsModel!!.default_address != null) {
                        val default_address = loginResponse.userDetailsModel!!.default_address
                        sharedPreferences.saveAddress(
                            Gson().toJson(
                                default_address
                            ).toString()
                        )
                    }

                    // Called inside the apply block, so navigation happens only after every value
                    // above has been saved.
                    navigateInsideApp()
                }
            } else {
                Log.i(TAG, "networkValidation: $loginResponse")
            }
        }
        // Reached whether or not the login succeeded, so the form is always emptied after a
        // response.
        binding.signinMobile = ""
        binding.signinPassword = ""
    }

    /**
     * Handles a social-login response. It matches networkValidation, with three differences: the
     * phone comes from the server's userPhone rather than the typed field, the saved password is
     * set to an empty string, and the typed fields are left untouched.
     */
    fun saveSocialData(loginResponse: LoginResponse) {
        if (loginResponse.isStatus) {
            if (loginResponse.userDetailsModel != null) {
                loginResponse.userDetailsModel!!.apply {
                    val sharedPreferences = SharedPrefManager.getInstance(this@LoginActivity)
                    accessToken?.apply { sharedPreferences.saveAccessToken(this) }
                    userPhone?.let { sharedPreferences.saveLoginPhone(it) }
                    userFirstName?.let { sharedPreferences.saveUserName(it) }
                    sharedPreferences.saveLogingPassword("")
                    image?.let { sharedPreferences.savePhoto(it) }
                    photo?.let { sharedPreferences.savePhoto(it) }
                    email?.let { sharedPreferences.saveEmail(it) }
                    sharedPreferences.setLoginStatus(true)
                    default_address_id?.let { sharedPreferences.setAddressId(it) }

                    Log.i(
                        TAG,
                        "navigateInsideApp: " + loginResponse.userDetailsModel!!.wishlist_count
                    )
                    if (loginResponse.userDetailsModel!!.wishlist_count != null) {
                        MainApplication.setWishListCount(Integer.parseInt(loginResponse.userDetailsModel!!.wishlist_count!!))
                        sharedPreferences.saveWishCount(Integer.parseInt(loginResponse.userDetailsModel!!.wishlist_count!!))
                    } else {
                        MainApplication.setWishListCount(sharedPreferences.getWishCount)
                    }
                    if (loginResponse.userDetailsModel!!.cart_count != null) {
                        MainApplication.setCartListCount(Integer.parseInt(loginResponse.userDetailsModel!!.cart_count!!))
                        sharedPreferences.saveCartCount(Integer.parseInt(loginResponse.userDetailsModel!!.cart_count!!))
                    } else {
                        MainApplication.setCartListCount(sharedPreferences.getCartCount)
                    }
                    if (loginResponse.userDetailsModel!!.default_address != null) {
                        val default_address = loginResponse.userDetailsModel!!.default_address
                        sharedPreferences.saveAddress(
                            Gson().toJson(
                                default_address
                            ).toString()
                        )
                    }
                    // Requires new_login in the response; a null value throws NullPointerException
                    // at this assertion.
                    val new_login = loginResponse.userDetailsModel!!.new_login!!
                    // A first-time social account is offered the referral dialog with its access
                    // token; a returning one goes straight into the app.
                    if (new_login) {
                        loginResponse.userDetailsModel!!.accessToken?.let { showDialogRef(it) }
                    } else {
                        navigateInsideApp()
                    }
                }
            } else {
                Log.i(TAG, "networkValidation: $loginResponse")
            }
        }
    }

    /**
     * When launched with a "signup" extra, it starts MainActivity in a fresh task and
     * finishAffinity closes this screen and those beneath it. Otherwise it only finishes,
     * returning to whichever activity opened the login.
     */
    fun navigateInsideApp() {
        if (intent.hasExtra("signup")) {
            Log.i(TAG, "navigateInsideApp: signup")
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left)
            finishAffinity()
        } else {
            Log.i(TAG, "navigateInsideApp: onBackPressed")
            finish()
        }
    }

    /*
    *
    * Forgot Password
    * */

    private fun showDialog(title: String, message: String, onClickEvent: DialogInterface.OnClickListener) {
        // Not cancelable, so only the Okay button, which runs onClickEvent, closes it.
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton("Okay", onClickEvent).setCancelable(false).show()
    }

    private fun openForgotPasswordDialog() {
        // Inflated with a null parent, because the AlertDialog supplies its own container when the
        // view is set.
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.dialog_forgot_password,
            null,
            false
        )
        val builder = AlertDialog.Builder(this)
            .setView(dialogView)
        // show() builds and displays the dialog in one step; the returned dialog replaces any one
        // kept from an earlier open.
        forgotPasswordAlertDialog = builder.show()
        //    =================submit button================
        val btnSubmit = dialogView.findViewById<Button>(R.id.btnSubmit)
        // The listener receives the inflated view so it can read the dialog's own fields.
        btnSubmit.setOnClickListener(ForgotPasswordClickListener(this, dialogView))
    }

    //    =================dialog validation================
    fun isValidMobileInput(mobile: String?, dialogView: View): Boolean {
        return when {
            mobile.isNullOrEmpty() -> {
                dialogView.findViewById<EditText>(R.id.etMobileNum).error = "Phone no. can't be blank"
                dialogView.findViewById<EditText>(R.id.etMobileNum).requestFocus()
                false
            }
            mobile.length < 10 -> {
                dialogView.findViewById<EditText>(R.id.etMobileNum).error = "Phone no. can't be less than 10"
                dialogView.findViewById<EditText>(R.id.etMobileNum).requestFocus()
                false
            }
            else -> {
                true
            }
        }
    }

    //    =================password reset dialog================
    fun openPasswordResetDialog(mobile: String) {
        val dialogView = LayoutInflater.from(this).inflate(
            R.layout.dialog_password_reset,
            null,
            false
        )
        val builder = AlertDialog.Builder(this)
            .setView(dialogView)
        // The dialog handle is passed to the listener together with the phone number the reset
        // applies to.
        val dialog = builder.show()
        dialogView.findViewById<Button>(R.id.btnReset)
            .setOnClickListener(PasswordResetClickListener(this, dialogView, mobile, dialog))
    }

    //    =================Reset Password================
    fun isValidResetPasswordInput(
        otp: String, newPassword: String, confirmPassword: String,
        dialogView: View,
    ): Boolean {
        return when {
            otp.isEmpty() -> {
                dialogView.findViewById<EditText>(R.id.etOtp).error = "Otp can't be blank"
                dialogView.findViewById<EditText>(R.id.etOtp).requestFocus()
                false
            }
            newPassword.isEmpty() -> {
                dialogView.findViewById<EditText>(R.id.etNewPaasword).error = "New Password can't be blank"
                dialogView.findViewById<EditText>(R.id.etNewPaasword).requestFocus()
                false
            }
            confirmPassword.isEmpty() -> {
                dialogView.findViewById<EditText>(R.id.etConfirmPaasword).error = "Confirm Password can't be blank"
                dialogView.findViewById<EditText>(R.id.etConfirmPaasword).requestFocus()
                false
            }
            newPassword != confirmPassword -> {
                dialogView.findViewById<EditText>(R.id.etConfirmPaasword).error = "Confirm Password can't match"
                dialogView.findViewById<EditText>(R.id.etConfirmPaasword).requestFocus()
                false
            }
            else -> {
                true
            }
        }
    }


    //    ===================================
    private fun checkUserLoginStatus() {
        // get saved credentials from shared preferences
        val sharedPreferences = SharedPrefManager.getInstance(this)
        // Both saved values must be non-null and non-empty before the user counts as already
        // logged in.
        val loginPhone = sharedPreferences.getLoginPhone
        val loginPassword = sharedPreferences.getLogingPassword
        Log.i(TAG, "checkLoginPassword: $loginPhone")

        if (loginPassword != null && loginPhone != null && loginPhone.isNotEmpty() &&
            loginPassword.isNotEmpty()
        ) {
            navigateInsideApp()
        }
    }

    /*
  Facebook Login
   */
    private fun facebookLogin() {
        val ivFb = findViewById<ImageView>(R.id.iv_facebook)
        // Signs out of both Firebase and Facebook before a new Facebook login starts, then asks
        // for the email and public_profile permissions.
        ivFb.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                FirebaseAuth.getInstance().signOut()
                LoginManager.getInstance().logOut()
                LoginManager.getInstance()
                    .logInWithReadPermissions(this@LoginActivity, Arrays.asList("email", "public_profile"))
            }
        })

        callbackManager = CallbackManager.Factory.create()

        // The callback receives results only through callbackManager, which gets them from
        // onActivityResult.
        LoginManager.getInstance()
            .registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
                override fun onSuccess(loginResult: LoginResult) {
                    Log.d("loginResult", "--" + loginResult.accessToken)
                    // A successful Facebook login is exchanged for a Firebase credential, not used
                    // directly.
                    handleFacebookAccessToken(loginResult.accessToken)
                }

                override fun onCancel() {
                    Toast.makeText(this@LoginActivity, "Cancel", Toast.LENGTH_LONG).show()
                }

                override fun onError(error: FacebookException) {
                    Log.d("FacebookException", "---" + error.localizedMessage)
                    Toast.makeText(this@LoginActivity, "error$error", Toast.LENGTH_LONG).show()
                }
            })
    }

    private fun handleFacebookAccessToken(token: AccessToken) {
        // The activity-scoped completion listener is removed automatically when the activity
        // stops; the failure listener is not tied to the activity.
        val credential = FacebookAuthProvider.getCredential(token.token)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(
            this, FacebookAccessTokenListener(this)
        ).addOnFailureListener(FacebookTokenFailureListener)
    }

    /*
    Google Login
     */

    private fun googleLogin() {
        firebaseAuth = FirebaseAuth.getInstance()
        // requestIdToken with the web client id makes the Google account carry an ID token, which
        // GoogleAuthProvider needs to build the Firebase credential; requestEmail adds the email
        // address.
        val gso: GoogleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build()

        mGoogleSignInClient = GoogleSignIn.getClient(this, gso)
        val ivGoogle = findViewById<ImageView>(R.id.google)
        ivGoogle.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                logOutGoogle()
                val signInIntent = mGoogleSignInClient.signInIntent
                // The result returns through onActivityResult under RC_SIGN_IN.
                startActivityForResult(signInIntent, RC_SIGN_IN)
            }
        })
    }

    private fun logOutGoogle() {
        mGoogleSignInClient.signOut().addOnCompleteListener(this, LogOutGoogleListener)
    }

    private fun firebaseAuthWithGoogle(acct: GoogleSignInAccount) {
        Log.d("google", "firebaseAuthWithGoogle:" + acct.id!!)
        // Only the Google ID token is used; the access-token argument is null.
        val credential = GoogleAuthProvider.getCredential(acct.idToken, null)
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, FirebaseAuthWithGoogleListener(this))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the Facebook callbackManager first; it acts only on request codes
        // registered with it.
        callbackManager.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == RC_SIGN_IN) {
            val task = GoogleSignIn.getSignedInAccountFromIntent(data)
            try {
                // Google Sign In was successful, authenticate with Firebase
                val account = task.getResult(ApiException::class.java)!!
                firebaseAuthWithGoogle(account)
            } catch (e: ApiException) {
                // Google Sign In failed, update UI appropriately
                Log.w("test", "Google sign in failed", e)
            }
        }
    }

    /*
    Twitter Login
     */
    private fun twitterLogin() {
        // Builds a Firebase OAuth provider for the "twitter.com" provider id; its scope list is
        // emptied, so no extra scopes are requested.
        val provider = OAuthProvider.newBuilder("twitter.com")
        provider.scopes.clear()
        val twitter = findViewById<ImageView>(R.id.iv_twitter)
        twitter.setOnClickListener(TwitterLoginClickListener(this, provider))
    }

    /**
     * Returns tokenVar at once, before the listener has run, so the result is whatever tokenVar
     * held at call time ("" on the first call). A failed task leaves tokenVar unchanged.
     */
    private fun getToken(): String {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(object : OnCompleteListener<InstanceIdResult> {
                override fun onComplete(task: Task<InstanceIdResult>) {
                    if (!task.isSuccessful) return
                    // Get new Instance ID token
                    tokenVar = task.result!!.token
                    Log.d("isSuccessful", "==" + tokenVar)
                    Log.d("token", "==" + tokenVar)
                }
            })
        return tokenVar
    }

    override fun onBackPressed() {
        super.onBackPressed()
        val stackTraceElement = Thread.currentThread().stackTrace[2]
        Log.d(
            TAG,
            "LoginActivity{} : onBackPressed() >> [line " + stackTraceElement.lineNumber + "] :: Login Back Press"
        )
        // finishAffinity closes this activity and every activity below it in the task with the
        // same affinity, exiting the app. When loginDone is true, only super.onBackPressed runs.
        if (!loginDone) {
            finishAffinity()
            finish()
        }
    }

    /**
     * Requires onCreate to have built progressDialog; otherwise the assertion throws.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }

    /*
   Referral Code
    */
    private fun showDialogRef(token: String) {
        val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(this)
        val inflater = this.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_referal_code, null)
        builder.setView(dialogView)
        val alertDialog = builder.create()
        alertDialog.window!!.setGravity(Gravity.CENTER)
        // Blocks only outside touches; the back button can still cancel the dialog.
        alertDialog.setCanceledOnTouchOutside(false)
        alertDialog.show()
        // These lookups come after show() because the dialog installs its custom view only when it
        // is first shown; before that, findViewById would find nothing.
        alertDialog.findViewById<MaterialButton>(R.id.buttonSubmit)
            .setOnClickListener(ReferralClickListener(this, alertDialog, token))

        alertDialog.findViewById<TextView>(R.id.tvSkip).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                alertDialog.dismiss()
                navigateInsideApp()
            }
        })
    }
}
