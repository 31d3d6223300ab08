/*
 * Runs the sign-up screen. It checks the form fields bound through the generated binding, then
 * sends them to LoginViewModel together with the push token and the stored language. After a reply
 * it routes the user to LoginActivity. onCreate must run first, because it sets the lateinit
 * binding, view model, progress dialog and preference manager that every click path reads.
 * getToken starts an asynchronous token fetch whose callback fills tokenVar, and the sign-up
 * request reads tokenVar at the moment of the click.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.data.response.LoginResponse
import com.elrino.databinding.ActivitySingupBinding
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.utils.ViewUtil
import com.elrino.viewmodel.LoginViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.firebase.iid.FirebaseInstanceId

class SingupActivity : AppCompatActivity(), View.OnClickListener {

    private val TAG: String = SingupActivity::class.java.simpleName
    private lateinit var binding: ActivitySingupBinding
    private lateinit var loginViewModel: LoginViewModel
    /**
     * Created once in onCreate and reused by showLoading and hideLoading, whose non-null
     * assertions need onCreate to have run.
     */
    private var progressDialog: Dialog? = null
    lateinit var sharedPreferences: SharedPrefManager
    /**
     * Written only by the success callback in getToken and read when the sign-up button is
     * clicked, so the request carries whatever had arrived by then.
     */
    var tokenVar = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySingupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Scoping the provider to this activity keeps the same LoginViewModel across configuration
        // changes.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)
        progressDialog = Util().showPopupProgressSpinner(this)
        sharedPreferences = SharedPrefManager.getInstance(this)
        findViewById<TextView>(R.id.gotoSingIn).setOnClickListener(this)
        findViewById<MaterialButton>(R.id.singUpButton).setOnClickListener(this)
        // Starting the fetch here gives it time to finish before the user submits. The returned
        // value is ignored.
        getToken()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.gotoSingIn -> {
                val intentLogin = Intent(this, LoginActivity::class.java)
                // CLEAR_TOP reuses a LoginActivity already in the back stack and removes the
                // screens above it. The signup extra tells that screen where the user came from.
                intentLogin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intentLogin.putExtra("signup", "signup")
                startActivity(intentLogin)
                // Called right after startActivity so the slide animation applies to this
                // transition.
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
                finish()
            }
            R.id.singUpButton -> {
                // On failure, isValidSignUpInput has already marked the field and moved focus, so
                // the click does nothing more.
                if (isValidSignUpInput()) {
                    showLoading()
                    // The button stays disabled while the request is pending. onChanged re-enables
                    // it for every outcome, including a null response.
                    ViewUtil().setButtonDisable(this, findViewById(R.id.singUpButton))
                    val liveData = loginViewModel.getSignUpResponse(
                        binding.firstName,
                        binding.lastName,
                        binding.signupEmail,
                        binding.signUpMobile,
                        binding.signupPassword,
                        tokenVar,
                        null,
                        binding.referralcode,
                        sharedPreferences.getLang
                    )
                    // The observer is bound to this activity's lifecycle, so it gets no callbacks
                    // after the activity is destroyed.
                    liveData?.observe(this, object : Observer<LoginResponse?> {
                        override fun onChanged(response: LoginResponse?) {
                            hideLoading()
                            ViewUtil().setButtonEnable(
                                this@SingupActivity,
                                findViewById(R.id.singUpButton)
                            )

                            // A null response is reported as a network problem. A non-null
                            // response with a false status is always reported as an existing
                            // mobile number, whatever the cause.
                            if (response != null) {

                                if (response.isStatus) {
                                    Toast.makeText(
                                        this@SingupActivity,
                                        getString(R.string.signup_successfully),
                                        Toast.LENGTH_SHORT
                                    ).show()

                                    // The form is cleared before navigating away, and the referral
                                    // code is left as it is.
                                    clearSignUpUi()
                                    navigateInsideApp()


                                } else {
                                    Toast.makeText(
                                        this@SingupActivity,
                                        getString(R.string.mobile_number_already_exist),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            } else {
                                Toast.makeText(this@SingupActivity, getString(R.string.network_issue), Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one field shows an error
     * at a time. For example, a blank first name plus a five-digit phone reports only the first
     * name.
     */
    private fun isValidSignUpInput(): Boolean {

        if (binding.firstName.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.singUpFirstName).error =
                "First Name can't be blank.."
            findViewById<TextInputEditText>(R.id.singUpFirstName).requestFocus()
            return false
        } else if (binding.lastName.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.singUpLastName).error =
                "Last Name can't be blank.."
            findViewById<TextInputEditText>(R.id.singUpLastName).requestFocus()
            return false
        } else if (binding.signUpMobile.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.singUpMobile).error =
                "Phone no. can't be blank.."
            findViewById<TextInputEditText>(R.id.singUpMobile).requestFocus()
            return false
        } else if (binding.signUpMobile!!.length < 10) {
            findViewById<TextInputEditText>(R.id.singUpMobile).error =
                "Phone no. can't be less than 10."
            findViewById<TextInputEditText>(R.id.singUpMobile).requestFocus()
            return false
        } else if (binding.signupPassword.isNullOrEmpty()) {
            findViewById<TextInputEditText>(R.id.singUpPassword).error =
                "Password field can't be blank.."
            findViewById<TextInputEditText>(R.id.singUpPassword).requestFocus()
            return false
        } else if (!binding.signupEmail.isNullOrEmpty() && !Patterns.EMAIL_ADDRESS.matcher(binding.signupEmail)
                .matches()
        ) {
            findViewById<TextInputEditText>(R.id.singUpEmail).error =
                "Please input valid email.."
            findViewById<TextInputEditText>(R.id.singUpEmail).requestFocus()
            return false
        }
        return true
    }


    private fun clearSignUpUi() {

        binding.firstName=""
        binding.lastName=""
        binding.signupEmail =""
        binding.signUpMobile=""
        binding.signupPassword=""

    }

    private fun navigateInsideApp() {
        // NEW_TASK with CLEAR_TASK empties the whole task, so Back cannot return to this screen.
        // This differs from the CLEAR_TOP used by the sign-in link.
        val mainIntent = Intent(this, LoginActivity::class.java).apply {
            flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        mainIntent.putExtra("signup", "signup")
        startActivity(mainIntent)
        finish()
    }

    private fun showDialog(
        title: String,
        message: String,
        onClickEvent: DialogInterface.OnClickListener
    ) {
        // Because the dialog cannot be cancelled, the only way to close it is Okay, which runs
        // onClickEvent.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Okay", onClickEvent)
            .setCancelable(false)
            .show()
    }



    // Fetches the token asynchronously; the returned value is whatever was stored before the callback runs.
    fun getToken(): String {
        FirebaseInstanceId.getInstance().instanceId
            .addOnCompleteListener(OnCompleteListener { task ->
                if (!task.isSuccessful) {

                    // A failed fetch leaves tokenVar unchanged.
                    return@OnCompleteListener
                }
                // Reached only on success, where the result is asserted to be non-null.
                tokenVar = task.result!!.token

                Log.d("isSuccessful", "==" + task.isSuccessful)
                // Logs only whether a token exists, not its value.
                Log.d("token", "==" + tokenVar.isNotEmpty())
            })
        return tokenVar
    }

    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
