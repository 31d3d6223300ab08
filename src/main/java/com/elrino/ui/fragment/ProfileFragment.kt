/*
 * Shows the signed-in user's profile (photo, name split into first and last, mobile, email),
 * reloaded in onResume through ProfileViewModel with the stored access token, and offers profile
 * edit, Brahmin profile edit and logout. onAttach binds the host MainActivity as the listener.
 * onCreateView inflates and binds the views, then calls the host. onViewCreated reads the token,
 * builds the progress dialog and view model, and wires the buttons. The dialog behind showLoading
 * and hideLoading is created only in onViewCreated, so neither may run before it.
 */
package com.elrino.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.elrino.MainApplication
import com.elrino.R
import com.elrino.data.response.LogoutResponse
import com.elrino.networks.ApiInterface
import com.elrino.ui.activity.EditBrahminProfileActivity
import com.elrino.ui.activity.EditProfileActivity
import com.elrino.ui.activity.LoginActivity
import com.elrino.ui.activity.MainActivity
import com.elrino.utils.LoginAlertDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.ProfileViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

class ProfileFragment : Fragment() {

    private lateinit var callback: ProfileFragmentListener
    private var progressDialog: Dialog? = null
    /**
     * Filled from profileModel.id on each successful load in onResume and passed to
     * EditBrahminProfileActivity; it stays null until the first load succeeds.
     */
    private var userBrahminId: Int? = null
    lateinit var sharedPreferences: SharedPrefManager
    /**
     * Read once in onViewCreated and used by the three click handlers, so a token change after
     * view creation is not seen by them; onResume and logout read the preferences again instead.
     */
    var token: String? = null
    var globalContext: Context? = null
    private var apiInterface: ApiInterface? = null
    private var logoutResponse: LogoutResponse? = null
    var isInternetConnected: Boolean = false
    private val TAG = ProfileFragment::class.java.simpleName

    private lateinit var userImageIv: ImageView
    private lateinit var firstNameEt: TextInputEditText
    private lateinit var lastNameEt: TextInputEditText
    private lateinit var mobileEt: TextInputEditText
    private lateinit var emailEt: TextInputEditText
    private lateinit var editUserBtn: MaterialButton
    private lateinit var editBrahminUserBtn: MaterialButton
    private lateinit var logoutBtn: MaterialButton

    private lateinit var profileViewModel: ProfileViewModel

    interface ProfileFragmentListener {
        fun initialSetupSubFragmentLoading()
    }

    private fun initializedView(view: View) {
        userImageIv = view.findViewById(R.id.iv_profile_img)
        firstNameEt = view.findViewById(R.id.user_first_name)
        lastNameEt = view.findViewById(R.id.user_last_name)
        mobileEt = view.findViewById(R.id.user_mobile_number)
        emailEt = view.findViewById(R.id.user_email)
        editUserBtn = view.findViewById(R.id.user_edit_profile)
        editBrahminUserBtn = view.findViewById(R.id.user_brahmin_edit_profile)
        logoutBtn = view.findViewById(R.id.user_logout_profile)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MainActivity) {
            callback = context
        }
        callback = activity as MainActivity
        globalContext = context.applicationContext
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.fragment_profile, container, false)
        initializedView(mView)
        // Runs on every view creation, including when the fragment's view is rebuilt from the back
        // stack.
        callback.initialSetupSubFragmentLoading()
        return mView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = SharedPrefManager.getInstance(requireContext())
        token = sharedPreferences.getAccesToken
        val progressUpdateObj = Util()
        progressDialog = progressUpdateObj.showPopupProgressSpinner(requireContext())
        // Calling the factory directly returns a fresh instance each time onViewCreated runs, not
        // one held in a ViewModelProvider store.
        profileViewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(requireActivity().application)
            .create(ProfileViewModel::class.java)

        editUserBtn.setOnClickListener {
            if (token.isNullOrEmpty()) {
                LoginAlertDialog.showLoginAlertDialog(requireContext(), requireActivity())
            } else {
                val intent = Intent(activity, EditProfileActivity::class.java)
                startActivity(intent)
            }
        }

        logoutBtn.setOnClickListener {
            showLoading()
            // A new observer is added on the view's lifecycle for every tap; it removes itself on
            // its first result, so each tap runs the logout steps at most once.
            val networkStatus = NetworkStatus(requireContext())
            networkStatus.observe(viewLifecycleOwner) { isInternet ->
                networkStatus.removeObservers(viewLifecycleOwner)
                isInternetConnected = isInternet
                // Offline taps only hide the spinner and show a toast; nothing is cleared.
                if (isInternet) {
                    if (token.isNullOrEmpty()) {
                        LoginAlertDialog.showLoginAlertDialog(requireContext(), requireActivity())
                    } else {
                        // The app-wide cart, wish list and notification badges are reset so the
                        // next session starts from zero.
                        MainApplication.Companion.setCartListCount(0)
                        MainApplication.Companion.setWishListCount(0)
                        MainApplication.Companion.setNotificationCount(0)
                        // logout reads the token from preferences itself, so it must run before
                        // clearAll below; swapped, it would find no token and send no request.
                        logout()
                        sharedPreferences.clearAll()
                        // Uses the application context saved in onAttach, so the intent does not
                        // depend on the activity still being attached.
                        val intent = Intent(globalContext!!, LoginActivity::class.java)
                        hideLoading()
                        startActivity(intent)
                    }

                } else {
                    hideLoading()
                    Toast.makeText(
                        requireActivity(),
                        getString(R.string.no_internet_connection),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }

        editBrahminUserBtn.setOnClickListener {
            if (token.isNullOrEmpty()) {
                Toast.makeText(
                    requireActivity(),
                    getString(R.string.you_are_not_login),
                    Toast.LENGTH_SHORT
                ).show()
                LoginAlertDialog.showLoginAlertDialog(requireContext(), requireActivity())
            } else {
                val intent = Intent(activity, EditBrahminProfileActivity::class.java)
                intent.putExtra("userBrahminProfileId", userBrahminId)
                startActivity(intent)
            }
        }
    }

    /**
     * Sends the logout request with a Bearer header when a token is stored; the empty observer
     * only subscribes so the LiveData runs, and the result is ignored. It ends with the view's
     * lifecycle.
     */
    fun logout() {
        val userAuthToken = SharedPrefManager.getInstance(requireContext()).getAccesToken
        if (!userAuthToken.isNullOrEmpty()) {
            profileViewModel.forLogoutResponse("Bearer $userAuthToken")
                ?.observe(viewLifecycleOwner) { }
        }
    }

    /**
     * Runs on every resume, such as returning from an edit screen, so the fields show the latest
     * saved profile; the spinner shown here is hidden in each branch once a result or missing
     * token is known.
     */
    override fun onResume() {
        super.onResume()
        showLoading()
        val sharedPrefManager = SharedPrefManager.getInstance(requireContext())
        val token = sharedPrefManager.getAccesToken
        if (token.isNullOrEmpty()) {
            hideLoading()
            Toast.makeText(requireActivity(), getString(R.string.you_are_not_login), Toast.LENGTH_SHORT).show()
            LoginAlertDialog.showLoginAlertDialog(requireContext(), requireActivity())
        } else {
            profileViewModel.getUserDetailsResponse("Bearer $token")?.observe(viewLifecycleOwner) {
                hideLoading()
                if (it != null) {
                    if (it.isStatus) {
                        // The profile id is what the Brahmin edit screen receives as
                        // userBrahminProfileId.
                        userBrahminId = it.profileModel?.id
                        val user_img = it.profileModel?.image
                        if (user_img != null) {
                            // Only a non-null image URL is saved, so a missing image keeps the
                            // previously stored photo.
                            sharedPrefManager.savePhoto(user_img)
                        }
                        // Padding is cleared so the loaded bitmap fills the view.
                        userImageIv.setPadding(0, 0, 0, 0)
                        Glide.with(userImageIv).asBitmap()
                            .load(user_img)
                            .placeholder(R.drawable.noimg)
                            .into(userImageIv)
                        // Any value but true, including a missing profile, hides the Brahmin edit
                        // button.
                        if (it.profileModel?.isBrahmin == true) {
                            editBrahminUserBtn.visibility = View.VISIBLE
                        } else {
                            editBrahminUserBtn.visibility = View.GONE
                        }
                        // Splits on a single space: "A B C" fills first name A and last name B and
                        // drops C, while "A" leaves the last name empty through getOrNull.
                        val name = it.profileModel?.name?.split(" ")
                        firstNameEt.setText(name?.get(0))
                        lastNameEt.setText(name?.getOrNull(1))
                        // The +91 prefix is fixed text in front of whatever mobile value is
                        // returned.
                        mobileEt.setText("+91 ${it.profileModel?.mobile}")
                        emailEt.setText(it.profileModel?.email)
                        hideLoading()
                    } else {
                        // A response with isStatus false only shows a toast; a null response just
                        // hides the spinner.
                        Toast.makeText(
                            requireActivity(),
                            getString(R.string.network_issue),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        }
    }

    /**
     * The !! throws if called before onViewCreated has created the dialog.
     */
    fun showLoading() {
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
