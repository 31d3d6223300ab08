/*
 * Hosts sign-in and sign-up inside one dialog fragment. A data-bound layout holds a ViewFlipper
 * with the sign-up form as child 0 and the sign-in form as child 1, and the two tab buttons switch
 * between them. The submit buttons check the bound string fields, then ask LoginViewModel for a
 * LiveData and observe it. A successful sign-in stores credentials through SharedPrefManager and
 * starts MainActivity in a fresh task; a successful sign-up starts it directly. A forgot-password
 * link opens a chain of two AlertDialogs: one requests an OTP and one resets the password. The
 * Firebase instance token is fetched once the view exists and is sent with every login and sign-up
 * request.
 */
package com.elrino.ui.dialog_fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewFlipper

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.elrino.R
import com.elrino.data.model.UserDetailsModel
import com.elrino.data.response.LoginResponse
import com.elrino.databinding.DialogSingUpInBinding
import com.elrino.ui.activity.MainActivity
import com.elrino.utils.SharedPrefManager
import com.elrino.viewmodel.LoginViewModel
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.material.button.MaterialButton
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult

/**
 * The empty primary constructor is the one the framework uses when it re-creates the fragment. The
 * binding and loginViewModel are lateinit and only set in onCreateView, so onClick and the flows
 * it starts depend on that having run.
 */
class LoginDialogFragment():DialogFragment(), View.OnClickListener {

    // Set again in onAttach, so a fragment that the system re-creates without arguments has it.
    lateinit var mContext: Context

    /**
     * Builds the fragment directly in code with a context already set. onAttach later overwrites
     * mContext with the host context either way.
     */
    constructor(mContext: Context) : this() {
        this.mContext = mContext
    }


    private lateinit var loginViewModel: LoginViewModel
    private val TAG = LoginDialogFragment::class.java.simpleName
    private lateinit var binding: DialogSingUpInBinding

    private  var mSigninBtn: Button?=null
    private  var mPhone: EditText?=null
    private  var mPassword: EditText?=null

    private lateinit var singInInd: View
    private lateinit var singUpInd: View

    private lateinit var goSingIn: MaterialButton
    private lateinit var goSingUp: MaterialButton

    private lateinit var flipperLayout: ViewFlipper
    /**
     * Holds the Firebase token once getToken's listener completes successfully. Until then it
     * keeps its initial value, and that value is what getLoginResponse and getSignUpResponse
     * receive.
     */
    var tokenVar: String = ""

    /**
     * Set only by openForgotPasswordDialog. openPasswordResetDialog dismisses it on success, which
     * works because the reset dialog is only opened from inside the forgot-password flow, after
     * this field has been assigned.
     */
    private lateinit var forgotPasswordAlertDialog: AlertDialog

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container is passed with attachToRoot false because the fragment returns the root
        // and the framework adds it. The binding's string variables (signinMobile, firstName,
        // signupPassword and so on) are what the validators and view-model calls read, and what
        // clearSignUpUi and networkValidation reset.
        binding = DataBindingUtil.inflate(inflater,R.layout.dialog_sing_up_in,container, false)
        // ViewModelProvider(this) scopes LoginViewModel to this fragment rather than to the host
        // activity.
        loginViewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.btn_sing_in_ind).setOnClickListener {
            Log.i("Test", "I am again clicked")
        }

        // Every clickable view below routes to onClick, which dispatches on the view id. A view
        // keeps a single click listener, so this registration is the one that receives sign-in tab
        // clicks.
        requireView().findViewById<MaterialButton>(R.id.btn_sing_in_ind).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_sing_up_ind).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_sing_in).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.btn_sing_up).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.forgotPassword).setOnClickListener(this)
        // Starts the asynchronous token request as soon as the view exists, so tokenVar has the
        // best chance of being filled before the user submits. The returned value is not used
        // here.
        getToken()
    }

    /**
     * Dispatches on view id. A null view or an unknown id matches no branch and does nothing.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.btn_sing_in_ind -> {
                Log.i("Test", "I am clicked")
                // The `!!` means this branch requires the fragment to be showing as a dialog. If
                // dialog is null, it throws a NullPointerException before any styling happens.
                dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The selected tab gets text #F3776B and the other tab #000000. The indicator
                // views under the tabs get colorBottomNavigation and colorWhiteGray in the same
                // way.
                requireView().findViewById<MaterialButton>(R.id.btn_sing_up_ind).setTextColor(Color.parseColor("#000000"))
                requireView().findViewById<MaterialButton>(R.id.btn_sing_in_ind).setTextColor(Color.parseColor("#F3776B"))
                requireView().findViewById<View>(R.id.view_singin_ind).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBottomNavigation))
                requireView().findViewById<View>(R.id.view_singup_ind).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteGray))
                // The in and out animations are set before displayedChild changes, because
                // ViewFlipper applies whatever animations are current at the moment it switches.
                // Child 1 is the sign-in form.
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).setInAnimation(mContext, R.anim.slide_in_up);
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).setOutAnimation(mContext, R.anim.slide_out_down)
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).displayedChild = 1

            }
            // Mirror of the sign-in tab branch. The colors are swapped, the slide directions are
            // reversed, and child 0 (the sign-up form) is shown.
            R.id.btn_sing_up_ind -> {
                dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                requireView().findViewById<MaterialButton>(R.id.btn_sing_in_ind).setTextColor(Color.parseColor("#000000"))
                requireView().findViewById<MaterialButton>(R.id.btn_sing_up_ind).setTextColor(Color.parseColor("#F3776B"))
                requireView().findViewById<View>(R.id.view_singup_ind).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBottomNavigation))
                requireView().findViewById<View>(R.id.view_singin_ind).setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteGray))
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).setInAnimation(mContext, R.anim.slide_in_down);
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).setOutAnimation(mContext, R.anim.slide_out_up);
                requireView().findViewById<ViewFlipper>(R.id.login_view_flipper_layout).displayedChild = 0
            }
            R.id.btn_sing_in -> {
                if (isValidInput()) {

                    // getLoginResponse may return null, in which case nothing happens. Otherwise
                    // the observer is tied to the fragment's lifecycle, and null emissions are
                    // ignored before networkValidation handles the response.
                    var loginResponse = loginViewModel.getLoginResponse(binding.signinMobile, binding.signinPassword,tokenVar,"",null)
                    if (loginResponse != null) {
                        loginResponse.observe(this, Observer {
                            if (it != null) {
                                networkValidation(it)

                            }
                        })
                    }
                }

            }

            R.id.btn_sing_up -> {
                if (isValidSignUpInput()) {

                    // The sign-up result is handled inline. On status true the user sees a toast,
                    // the sign-up fields are cleared and the app navigates to MainActivity. On
                    // status false the server's message is shown in a dialog with no navigation,
                    // and the fields stay filled so the user can correct them.
                    var loginResponse = loginViewModel.getSignUpResponse(binding.firstName, binding.lastName, binding.signupEmail, binding.signUpMobile, binding.signupPassword,tokenVar,"",null, null)
                    if (loginResponse != null) {
                        loginResponse.observe(this, Observer {
                            if (it != null) {
                                if (it.isStatus) {
                                    Toast.makeText(activity, "You have signup successfully", Toast.LENGTH_SHORT).show()
                                    clearSignUpUi()
                                    navigateInsideApp()
                                } else {
                                    showDialog("Error", it.message, DialogInterface.OnClickListener { dialog, which ->
                                        dialog.dismiss()
                                    })
                                }
                            }
                        })
                    }
                }
            }

            R.id.forgotPassword -> {
                openForgotPasswordDialog()
            }
        }
    }


    /**
     * AlertDialog.Builder.show() both creates and displays the dialog and returns it; keeping it
     * in the field is what lets the reset step close it later. The layout is inflated with no
     * parent because the AlertDialog supplies its own container.
     */
    private fun openForgotPasswordDialog() {

        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_forgot_password, null, false)
        val builder = AlertDialog.Builder(mContext).setView(dialogView)
        forgotPasswordAlertDialog = builder.show()

        // Each submit reads the current text, checks it with isValidMobileInput (non-empty, at
        // least 10 characters), then requests an OTP. The server message is toasted whether the
        // request succeeded or not.
        dialogView.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            val mobileNum = dialogView.findViewById<EditText>(R.id.etMobileNum).text.toString()
            if (isValidMobileInput(mobileNum, dialogView)) {
                var otpResponse = loginViewModel.getOtpResponse(mobileNum)

                if (otpResponse != null) {
                    otpResponse.observe(this, Observer { response ->
                        if (response != null) {
                            Toast.makeText(mContext, response.message, Toast.LENGTH_LONG).show()
                            // On success the reset dialog opens on top, and the number field is
                            // cleared. The forgot-password dialog stays open beneath it until the
                            // reset succeeds.
                            if (response.isStatus) {
                                openPasswordResetDialog(mobileNum)
                                dialogView.findViewById<EditText>(R.id.etMobileNum).setText("")
                            }
                        }
                    })
                }
            }
        }


    }

    /**
     * mobileNum is the number that passed isValidMobileInput in the forgot-password step, and it
     * is sent together with the OTP and new password.
     */
    internal fun openPasswordResetDialog(mobileNum: String) {

        val dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_password_reset, null, false)
        val builder = AlertDialog.Builder(mContext).setView(dialogView)
        var mRestPasswordDialog = builder.show()

        dialogView.findViewById<Button>(R.id.btnReset).setOnClickListener {

            val OTP = dialogView.findViewById<EditText>(R.id.etOtp).text.toString()
            val mNewPassword = dialogView.findViewById<EditText>(R.id.etNewPaasword).text.toString()
            val mConfirmPassword = dialogView.findViewById<EditText>(R.id.etConfirmPaasword).text.toString()

            // isValidResetPasswordInput shows its own field error, so a failed check just leaves
            // the dialog open for another try.
            if (isValidResetPasswordInput(OTP, mNewPassword, mConfirmPassword, dialogView)) {

                var response = loginViewModel.getPasswordResetResponse(mobileNum, OTP, mNewPassword)

                if (response != null) {
                    response.observe(this, Observer {
                        if (it != null) {
                            Toast.makeText(mContext, it.message, Toast.LENGTH_LONG).show()
                            // Only a successful reset closes both dialogs. On failure both remain
                            // visible with the server message toasted.
                            if (it.isStatus) {
                                mRestPasswordDialog.dismiss()
                                forgotPasswordAlertDialog.dismiss()
                            }
                        }
                    })
                }
            }

        }
    }

    /**
     * Resets every sign-up binding variable to an empty string after a successful sign-up. The
     * sign-up validators treat empty the same as null, so a later submit fails until the fields
     * are filled again.
     */
    private fun clearSignUpUi() {
      binding.firstName = ""
        binding.lastName = ""
        binding.signupEmail = ""
        binding.signUpMobile = ""
        binding.signupPassword = ""

    }

    /**
     * Handles three cases. Status true with user details: save the session and navigate. Status
     * true with null details: only log. Status false: show the server message in a dialog. In all
     * three cases the sign-in fields are cleared at the end.
     */
    private fun networkValidation(loginResponse: LoginResponse) {
        if (loginResponse.isStatus) {

            if (loginResponse.userDetailsModel != null) {
                val mUserModel: UserDetailsModel? = loginResponse.userDetailsModel
                val currentUser = SharedPrefManager.getInstance(mContext)
                // Each value is saved only when it is non-null. A response without an access token
                // still saves the phone, password and name, and still navigates.
                val mAccessToken = mUserModel?.accessToken
                if (mAccessToken != null) {
                    currentUser.saveAccessToken(mAccessToken)
                }
                // The phone and password are read from the binding here, before the reset at the
                // end of this method. Reversing that order would store empty strings.
                val mLoginPhone = binding.signinMobile

                if (mLoginPhone != null) {
                    currentUser.saveLoginPhone(mLoginPhone)
                }

                val mLoginPassword = binding.signinPassword

                if (mLoginPassword != null) {
                    currentUser.saveLogingPassword(mLoginPassword)
                }

                val mName = mUserModel?.userFirstName

                if (mName != null)
                    currentUser.saveUserName(mName)

                navigateInsideApp()
            } else {
                Log.i(TAG, "networkValidation: $loginResponse")
            }
        } else {
            Log.i(TAG, "onCreateView: " + loginResponse.message)
            showDialog("Error", loginResponse.message, DialogInterface.OnClickListener { dialog, which ->
                dialog.dismiss()
            })
        }

        // This runs after every branch above, including failures, so the user re-enters both
        // sign-in fields after any attempt.
        binding.signinMobile = ""
        binding.signinPassword = ""
    }

    /**
     * setCancelable(false) blocks back-press and outside taps, so the positive "Okay" button and
     * its listener are the only way out.
     */
    private fun showDialog(title: String, message: String?, onClickEvent: DialogInterface.OnClickListener) {
        AlertDialog.Builder(mContext)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("Okay", onClickEvent)
            .setCancelable(false)
            .show()
    }

    /**
     * Same tab switch as the sign-in branch of onClick, but it sets the window height to 700
     * pixels and works on the lateinit view fields. Calling it before goSingUp, goSingIn,
     * singInInd, singUpInd and flipperLayout are assigned throws
     * UninitializedPropertyAccessException.
     */
    fun onSigninTabClicked(view: View) {
        dialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 700)
        goSingUp.setTextColor(Color.parseColor("#000000"))
        goSingIn.setTextColor(Color.parseColor("#F3776B"))
        singInInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBottomNavigation))
        singUpInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteGray))
        flipperLayout.setInAnimation(mContext, R.anim.slide_in_up);
        flipperLayout.setOutAnimation(mContext, R.anim.slide_out_down)
        flipperLayout.displayedChild = 1
    }

    /**
     * Builds a standalone Dialog rather than using this fragment's dialog. It has no title bar and
     * a transparent window background, and it closes on back but not on an outside touch. It
     * starts with the dialog_sing_up layout.
     */
    private fun showSingUpSingInDialog() {
        val singUpDialog: Dialog = Dialog(mContext)
        singUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        singUpDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        singUpDialog.setCancelable(true)
        singUpDialog.setCanceledOnTouchOutside(false)
        singUpDialog.setContentView(R.layout.dialog_sing_up)
        var goSingUp: MaterialButton? = null
        var goSingIn: MaterialButton? = singUpDialog.findViewById(R.id.btn_sing_in_page)

        goSingIn?.setOnClickListener {
            var layoutView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_sing_up, null)
            // setContentView replaces the dialog's whole layout with dialog_sing_in. Views found
            // earlier in the dialog are then no longer on screen.
            singUpDialog.setContentView(R.layout.dialog_sing_in)
            goSingUp = layoutView.findViewById(R.id.btn_sing_up_page)

        }
        goSingUp?.setOnClickListener {

            var layoutView: View = LayoutInflater.from(mContext).inflate(R.layout.dialog_sing_in, null)
            singUpDialog.setContentView(R.layout.dialog_sing_up)
            goSingIn = layoutView.findViewById(R.id.btn_sing_in_page)

        }
        singUpDialog.show();
    }

    /**
     * Another standalone Dialog that uses the same dialog_sing_up_in layout as the fragment. It
     * looks up its tab views once and captures them in the listeners below.
     */
    private fun showLoginDialog() {
        val loginDialog = Dialog(mContext)
        loginDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        loginDialog.setCancelable(true)
        loginDialog.setContentView(R.layout.dialog_sing_up_in)
        loginDialog.setCanceledOnTouchOutside(false)

        val dialogWindow = loginDialog.window!!
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent)

        val goSingUp: MaterialButton = loginDialog.findViewById(R.id.btn_sing_up_ind)
        val goSingIn: MaterialButton = loginDialog.findViewById(R.id.btn_sing_in_ind)
        val singInInd: View = loginDialog.findViewById(R.id.view_singin_ind)
        val singUpInd: View = loginDialog.findViewById(R.id.view_singup_ind)
        val flipperLayout: ViewFlipper = loginDialog.findViewById(R.id.login_view_flipper_layout)

        goSingIn.setOnClickListener {
            // Window heights are given in pixels: 800 when the sign-in tab is chosen and 1600 for
            // sign-up. The sign-up form is given the taller window.
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 800)
            goSingUp.setTextColor(Color.parseColor("#000000"))
            (it as MaterialButton).setTextColor(Color.parseColor("#F3776B"))
            singInInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBottomNavigation))
            singUpInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteGray))
            var mThread = Thread {
                Thread.sleep(500)
                // Uses the left and right slide animations instead of the up and down ones used by
                // onClick. Child 1 is sign-in and child 0 is sign-up, as elsewhere.
                flipperLayout.setInAnimation(mContext, R.anim.slide_in_left);
                flipperLayout.setOutAnimation(mContext, R.anim.slide_out_right)
                flipperLayout.displayedChild = 1
            }
            mThread.run()
        }
        goSingUp.setOnClickListener {
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, 1600)
            goSingIn.setTextColor(Color.parseColor("#000000"))
            (it as MaterialButton).setTextColor(Color.parseColor("#F3776B"))
            singUpInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorBottomNavigation))
            singInInd.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorWhiteGray))

            var mThread = Thread {
                Thread.sleep(500)
                flipperLayout.setInAnimation(mContext, R.anim.slide_in_right);
                flipperLayout.setOutAnimation(mContext, R.anim.slide_out_left)
                flipperLayout.displayedChild = 0
            }
            mThread.run()
        }
        loginDialog.show()
    }

    /**
     * showSingUpDialog and showSingInDialog hand off to each other. Each dismisses itself before
     * opening the other, so only one of the pair is on screen at a time.
     */
    private fun showSingUpDialog() {
        val singUpDialog = Dialog(mContext)
        singUpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        singUpDialog.setCancelable(true)
        singUpDialog.setContentView(R.layout.dialog_sing_up)

        // Window animations are set through the window attributes before show(), so the dialog's
        // entry uses the SingUpDialogAnimation style.
        singUpDialog.window!!.attributes.windowAnimations = R.style.SingUpDialogAnimation
        singUpDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        singUpDialog.findViewById<MaterialButton>(R.id.btn_sing_in_ind).setOnClickListener {

            singUpDialog.dismiss()
            showSingInDialog()
        }
        singUpDialog.show()
    }


    private fun showSingInDialog() {
        val singInDialog = Dialog(mContext)
        singInDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        singInDialog.setCancelable(true)
        singInDialog.setContentView(R.layout.dialog_sing_in)

        // Uses SingInDialogAnimation, so the two dialogs in the pair can animate differently.
        singInDialog.window!!.attributes.windowAnimations = R.style.SingInDialogAnimation
        singInDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        singInDialog.findViewById<View>(R.id.btn_sing_up_ind).setOnClickListener {
            singInDialog.dismiss()
            showSingUpDialog()
        }
        singInDialog.show()
    }


    /**
     * Reads back the phone and password that networkValidation stores after a successful sign-in.
     * The branch below is taken only when both are non-null and non-empty.
     */
    private fun checkUserLoginStatus() {

        val mUser = SharedPrefManager.getInstance(mContext)

        val loginPhone = mUser.getLoginPhone
        val loginPassword = mUser.getLogingPassword

        Log.i(TAG, "checkLoginPassword: $loginPhone")

        if (loginPassword != null && loginPhone != null && loginPhone.isNotEmpty() && loginPassword.isNotEmpty()) {

        }
    }


    /**
     * FLAG_ACTIVITY_NEW_TASK combined with FLAG_ACTIVITY_CLEAR_TASK removes the activities in the
     * existing task, so Back from MainActivity does not return to this dialog. If the fragment is
     * detached, activity is null and nothing starts.
     */
    private fun navigateInsideApp() {

        var intent = Intent(activity, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        activity?.startActivity(intent)
    }


    /**
     * Checks run in a fixed order, and the first failure sets an error on that field, focuses it
     * and returns false, so only one error shows at a time. For example, OTP "1234", new "abc",
     * confirm "abd" passes the three blank checks and fails the equality check on the confirm
     * field. The comparison is case-sensitive.
     */
    internal fun isValidResetPasswordInput(otp: String, newPassword: String, confirmPassword: String, dialogView: View): Boolean {

        if (otp.isEmpty()) {
            dialogView.findViewById<EditText>(R.id.etOtp).error = "Otp can't be blank.."
            dialogView.findViewById<EditText>(R.id.etOtp).requestFocus()
            return false
        }

        if (newPassword.isEmpty()) {
            dialogView.findViewById<EditText>(R.id.etNewPaasword).error = "New Password can't be blank"
            dialogView.findViewById<EditText>(R.id.etNewPaasword).requestFocus()
            return false
        }

        if (confirmPassword.isEmpty()) {
            dialogView.findViewById<EditText>(R.id.etConfirmPaasword).error = "Confirm Password can't be blank"
            dialogView.findViewById<EditText>(R.id.etConfirmPaasword).requestFocus()
            return false
        }

        if (!newPassword.equals(confirmPassword)) {
            dialogView.findViewById<EditText>(R.id.etConfirmPaasword).error = "Confirm Password  can't match"
            dialogView.findViewById<EditText>(R.id.etConfirmPaasword).requestFocus()
            return false
        }

        return true
    }

    /**
     * Length counts characters, not digits. For example, "123456789" (9 characters) fails the
     * second check, while any 10-character string passes, including one with spaces.
     */
    internal fun isValidMobileInput(mobile: String?, dialogView: View): Boolean {

        if (mobile == null || mobile.isEmpty()) {
            dialogView.findViewById<EditText>(R.id.etMobileNum).error = "Phone no. can't be blank.."
            dialogView.findViewById<EditText>(R.id.etMobileNum).requestFocus()
            return false
        }

        if (mobile.length < 10) {
            dialogView.findViewById<EditText>(R.id.etMobileNum).error = "Phone no. can't be less than 10."
            dialogView.findViewById<EditText>(R.id.etMobileNum).requestFocus()
            return false
        }

        return true
    }


    /**
     * Sign-in checks, in order: phone present, phone at least 10 characters, password present. The
     * first failure marks that EditText and stops. There is no upper length limit.
     */
    private fun isValidInput(): Boolean {

        if (binding.signinMobile == null || binding.signinMobile!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_phone_singin).error = "Phone no. can't be blank.."
            requireView().findViewById<EditText>(R.id.et_phone_singin).requestFocus()
            return false
        }

        if (binding.signinMobile!!.length < 10) {
            requireView().findViewById<EditText>(R.id.et_phone_singin).error = "Phone no. can't be less than 10."
            requireView().findViewById<EditText>(R.id.et_phone_singin).requestFocus()
            return false
        }

        if (binding.signinPassword == null || binding.signinPassword!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_password_singin).error = "Password field can't be blank.."
            requireView().findViewById<EditText>(R.id.et_password_singin).requestFocus()
            return false
        }

        return true
    }


    /**
     * Checks first name, last name, mobile (present and at least 10 characters) and password, in
     * that order. The first failure stops the checks. signupEmail is not examined here.
     */
    private fun isValidSignUpInput(): Boolean {

        if (binding.firstName == null || binding.firstName!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_first_name).error = "First Name can't be blank.."
            requireView().findViewById<EditText>(R.id.et_first_name).requestFocus()
            return false
        }

        if (binding.lastName == null || binding.lastName!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_last_name).error = "Last Name can't be blank.."
            requireView().findViewById<EditText>(R.id.et_last_name).requestFocus()
            return false
        }


        if (binding.signUpMobile == null || binding.signUpMobile!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_phone).error = "Phone no. can't be blank.."
            requireView().findViewById<EditText>(R.id.et_phone).requestFocus()
            return false
        }

        if (binding.signUpMobile!!.length < 10) {
            requireView().findViewById<EditText>(R.id.et_phone).error = "Phone no. can't be less than 10."
            requireView().findViewById<EditText>(R.id.et_phone).requestFocus()
            return false
        }

        if (binding.signupPassword == null || binding.signupPassword!!.isEmpty()) {
            requireView().findViewById<EditText>(R.id.et_password).error = "Password field can't be blank.."
            requireView().findViewById<EditText>(R.id.et_password).requestFocus()
            return false
        }

        return true
    }
    /**
     * Returns immediately with tokenVar's current value. The listener runs later, when the
     * Firebase task completes, and updates tokenVar then. A failed task leaves tokenVar unchanged,
     * and a successful one with a null result throws at the `!!`.
     */
    fun getToken(): String {

        val firebaseInstanceID = FirebaseInstanceId.getInstance()
        firebaseInstanceID.getInstanceId().addOnCompleteListener(OnCompleteListener<InstanceIdResult> { task ->
            if (!task.isSuccessful) {
                return@OnCompleteListener
            }
            tokenVar = task.getResult()!!.getToken()
            Log.d("isSuccessful", "==" + tokenVar)
            Log.d("token", "==" + tokenVar)
        })
        return tokenVar
    }

    private fun initializedViewWedged(view: View) {
    }

    }
