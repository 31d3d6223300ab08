/*
 * Lets a signed-in user view and edit their profile mobile number, email and photo, and log out.
 * onStart fetches the profile with the stored access token whenever connectivity is reported and
 * fills the form once. The photo dialog leads through permission checks to the gallery or the
 * camera, and their results set imageFilePath for upload. Saving validates the fields and sends an
 * update through ProfileViewModel; a changed mobile number starts a two-step flow where
 * VerificationUserDialog collects an OTP and calls back onOtpSubmit to send the second request.
 * One progress dialog, made in onCreate, is shown and hidden around the network steps.
 */
package com.elrino.ui.activity

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.developers.imagezipper.ImageZipper
import com.elrino.R
import com.elrino.data.response.LogoutResponse
import com.elrino.data.response.ProfileResponse
import com.elrino.databinding.ActivityEditProfileBinding
import com.elrino.ui.dialog_fragment.VerificationUserDialog
import com.elrino.utils.NetworkStatus
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.ProfileViewModel

import java.io.File

/**
 * Implements VerificationUserDialog.VerificationUserDialogListener so the OTP dialog opened after
 * a mobile-number change can hand its result back through onOtpSubmit.
 */
class EditProfileActivity : AppCompatActivity(), VerificationUserDialog.VerificationUserDialogListener {
    private val TAG: String = EditProfileActivity::class.java.simpleName


    lateinit var binding: ActivityEditProfileBinding

    lateinit var profileViewModel: ProfileViewModel

    lateinit var sharedPreferences: SharedPrefManager
    /**
     * Written by every NetworkStatus observer in this class, but each flow branches on the value
     * its own observer receives rather than on this field.
     */
    var isInternetConnected: Boolean = false
    /**
     * Read once in onCreate from SharedPrefManager and prefixed with "Bearer " for the profile
     * fetch and the first save request.
     */
    var accessToken: String? = null
    /**
     * Request codes: 505 and 506 route onRequestPermissionsResult, 100 and 101 route
     * onActivityResult; 506 is used for the combined camera and write-storage request.
     */
    private val REQUEST_FOR_READ_EXTERNAL_STORAGE = 505
    private val REQUEST_FOR_WRITE_EXTERNAL_STORAGE = 506
    private val CHOOSE_IMAGE_FROM_GALLERY = 100
    private val CHOOSE_IMAGE_FROM_CAMERA = 101
    /**
     * Absolute file path of the picked or captured photo, set in onActivityResult. When non-null,
     * both save paths compress it and attach it to the update request, and it stays set across
     * later saves.
     */
    var imageFilePath: String? = null
    /**
     * MediaStore row created before launching the camera; kept here because onActivityResult does
     * not read the image location from the camera's result Intent.
     */
    private var imageUri: Uri? = null
    private var existingMobNo: String? = null
    private var progressDialog: Dialog? = null
    /**
     * Mobile number from the last successful profile fetch, compared with the typed number to
     * choose the OTP path. If the server mobile is null, toString() stores the text "null", so any
     * typed number then counts as changed.
     */
    var currentMobileNumber: String? = null
    /**
     * Counts the successful profile loads that filled the form; only the value 0 lets onStart
     * overwrite the fields.
     */
    var imageLoadingFirstTime = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_profile)
        binding = ActivityEditProfileBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val util = Util()
        // Created here and used by showLoading and hideLoading, so those must not run before this
        // line.
        progressDialog = util.showPopupProgressSpinner(this)
        profileViewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)
        sharedPreferences = SharedPrefManager.getInstance(this)
        accessToken = sharedPreferences.getAccesToken

        // Only keeps isInternetConnected current; this observer stays registered for the
        // activity's lifecycle.
        NetworkStatus(this).observe(this, object : Observer<Boolean?> {
            override fun onChanged(isConnected: Boolean?) {
                isInternetConnected = isConnected!!
            }
        })

        binding.userLogoutProfile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The spinner stays up until the one-shot observer below receives its first value.
                showLoading()
                // This observer handles only the first connectivity value after the click, then
                // removes itself.
                val logoutNetworkStatus = NetworkStatus(this@EditProfileActivity)
                logoutNetworkStatus.observe(this@EditProfileActivity, object : Observer<Boolean?> {
                    override fun onChanged(isConnected: Boolean?) {
                        logoutNetworkStatus.removeObserver(this)
                        isInternetConnected = isConnected!!
                        if (isConnected!!) {
                            // logout() reads the token from SharedPrefManager before clearAll on
                            // the next line wipes the stored values, so this order matters.
                            this@EditProfileActivity.logout()
                            sharedPreferences.clearAll()
                            val loginIntent = Intent(this@EditProfileActivity, LoginActivity::class.java)
                            hideLoading()
                            startActivity(loginIntent)
                            finish()
                        } else {
                            hideLoading()
                            Toast.makeText(this@EditProfileActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show()
                        }
                    }
                })

            }
        })

        // Checks run in order: both fields non-empty, then a changed mobile number must be exactly
        // 10 characters, and the email must contain both '@' and '.'. Each failure hides the
        // spinner and shows a toast without sending anything.
        binding.userSaveProfile.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                showLoading()
                var file: File? = null
                if (imageFilePath != null) {
                    val imageFile = File(imageFilePath!!)
                    // The photo is compressed with quality 50 and a 200 by 200 bound before
                    // upload; with no picked photo, file stays null and the request carries no
                    // image.
                    file = ImageZipper(this@EditProfileActivity).setQuality(50).setMaxWidth(200).setMaxHeight(200)
                        .compressToFile(imageFile)
                }
                val mobileNumberString: String = binding.userMobileNumber.text.toString()
                val emailString: String = binding.userEmail.text.toString()


                if (mobileNumberString.isNotEmpty() && emailString.isNotEmpty()) {
                    // Example: fetched number 9876543210 and typed 9876543211 take this branch and
                    // need an OTP; leaving 9876543210 unchanged takes the else branch and saves
                    // directly.
                    if (mobileNumberString != currentMobileNumber) {
                        if (mobileNumberString.length == 10) {
                            if (emailString.contains("@") && emailString.contains(".")) {
                                // Step "1" with the new mobile and no OTP; success here does not
                                // close the screen but opens the verification dialog.
                                val profleEditLiveData = profileViewModel.sendProfileUpdateRequest(
                                    "Bearer " + accessToken, mobileNumberString, emailString, file, null, "1"
                                )
                                profleEditLiveData?.observe(this@EditProfileActivity, object : Observer<ProfileResponse?> {
                                    override fun onChanged(profileResponse: ProfileResponse?) {
                                        hideLoading()
                                        if (profileResponse != null) {
                                            if (profileResponse.isStatus) {
                                                Toast.makeText(
                                                    this@EditProfileActivity, profileResponse.message, Toast.LENGTH_SHORT
                                                ).show()
                                                // The dialog gets this activity as its listener and
                                                // reports the entered code through onOtpSubmit.
                                                val verificationUserDialog = VerificationUserDialog(this@EditProfileActivity)
                                                verificationUserDialog.show(
                                                    supportFragmentManager, "Verify Authorized User"
                                                )
                                            } else {
                                                Toast.makeText(
                                                    this@EditProfileActivity, profileResponse.message, Toast.LENGTH_SHORT
                                                ).show()
                                            }
                                        } else {
                                            Toast.makeText(
                                                this@EditProfileActivity, getString(R.string.network_issue),
                                                Toast.LENGTH_SHORT
                                            ).show()
                                        }
                                    }
                                })
                            } else {
                                hideLoading()
                                Toast.makeText(this@EditProfileActivity, getString(R.string.email_invalid), Toast.LENGTH_SHORT)
                                    .show()
                            }
                        } else {
                            hideLoading()
                            Toast.makeText(this@EditProfileActivity, getString(R.string.invalid_mobile_number), Toast.LENGTH_SHORT).show()
                        }
                    } else {
                        if (emailString.contains("@") && emailString.contains(".")) {
                            // Mobile is sent as null because it is unchanged, so only email and
                            // photo go with the request and no OTP is involved.
                            val profleEditLiveData = profileViewModel.sendProfileUpdateRequest(
                                "Bearer " + accessToken, null, emailString, file, null, "1"
                            )
                            profleEditLiveData?.observe(this@EditProfileActivity, object : Observer<ProfileResponse?> {
                                override fun onChanged(profileResponse: ProfileResponse?) {
                                    hideLoading()
                                    if (profileResponse != null) {
                                        if (profileResponse.isStatus) {
                                            Toast.makeText(this@EditProfileActivity, profileResponse.message, Toast.LENGTH_SHORT)
                                                .show()
                                            // Leaves the screen after a save that needed no
                                            // verification.
                                            onBackPressed()
                                        } else {
                                            Toast.makeText(this@EditProfileActivity, profileResponse.message, Toast.LENGTH_SHORT)
                                                .show()
                                        }
                                    } else {
                                        Toast.makeText(this@EditProfileActivity, getString(R.string.network_issue), Toast.LENGTH_SHORT)
                                            .show()
                                    }
                                }
                            })


                        } else {
                            hideLoading()
                            Toast.makeText(this@EditProfileActivity, getString(R.string.email_invalid), Toast.LENGTH_SHORT).show()
                        }

                    }
                } else {
                    hideLoading()
                    Toast.makeText(this@EditProfileActivity, getString(R.string.empty_field), Toast.LENGTH_SHORT).show()

                }
            }
        })

        binding.userSelectImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                selectFile()
            }
        })

        // Only checking the box opens BrahminCreateActivity; unchecking does nothing beyond the
        // log line.
        binding.brahminCheckBox.setOnCheckedChangeListener { button, isChecked ->
            Log.d(
                TAG,
                "EditProfileActivity{} : onCreate() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: isChecked : " + isChecked
            )
            if (binding.brahminCheckBox.isChecked) {
                val brahminCreateIntent = Intent(this@EditProfileActivity, BrahminCreateActivity::class.java)
                startActivity(brahminCreateIntent)
            }
        }
    }

    /**
     * Sends the logout request only when a non-empty token is stored; with a null or empty token
     * nothing is sent. The response is shown only as its status text in a toast.
     */
    fun logout() {
        val sharedPrefManager = SharedPrefManager.getInstance(this)
        val token = sharedPrefManager.getAccesToken

        if (token != null && token.length != 0) {
            val logoutLiveData = profileViewModel.forLogoutResponse("Bearer " + token)
            logoutLiveData?.observe(this, object : Observer<LogoutResponse?> {
                override fun onChanged(logoutResponse: LogoutResponse?) {
                    Log.d(
                        "ContentValues",
                        "id 222222222" + " [line " + Thread.currentThread().stackTrace[2].lineNumber + "]  id  :: ${logoutResponse?.isStatus.toString()}"
                    )
                    Toast.makeText(
                        this@EditProfileActivity, logoutResponse?.isStatus.toString(), Toast.LENGTH_LONG
                    ).show()
                }
            })
        }
    }

    /**
     * Runs on every return to the screen and registers a fresh NetworkStatus observer each time;
     * every connected value triggers a new profile fetch with the token read in onCreate.
     */
    override fun onStart() {
        super.onStart()
        showLoading()
        NetworkStatus(this@EditProfileActivity).observe(this@EditProfileActivity, object : Observer<Boolean?> {
            override fun onChanged(isConnected: Boolean?) {
                isInternetConnected = isConnected!!
                if (isConnected) {
                    val profileLiveData = profileViewModel.getUserDetailsResponse(
                        "Bearer " + accessToken
                    )
                    profileLiveData?.observe(this@EditProfileActivity, object : Observer<ProfileResponse?> {
                        override fun onChanged(profileResponse: ProfileResponse?) {
                            if (profileResponse != null) {
                                if (profileResponse.isStatus) {
                                    val imageString = profileResponse.profileModel?.image
                                    // Only the first successful load sets the photo and the fields.
                                    // Later loads keep whatever the user has picked or typed since.
                                    if (imageLoadingFirstTime == 0) {
                                        binding.ivProfileImg.setPadding(0, 0, 0, 0)
                                        // Glide loads the server image URL as a bitmap and shows
                                        // R.drawable.noimg until it arrives.
                                        Glide.with(binding.ivProfileImg).asBitmap().load(imageString)
                                            .placeholder(R.drawable.noimg).into(binding.ivProfileImg)
                                        binding.userMobileNumber.setText(profileResponse.profileModel?.mobile)
                                        binding.userEmail.setText(profileResponse.profileModel?.email)
                                        imageLoadingFirstTime += 1
                                    }
                                    // Refreshed on every successful fetch, unlike the form fields,
                                    // so the save check compares against the latest server number.
                                    currentMobileNumber = profileResponse.profileModel?.mobile.toString()
                                    // The checkbox is hidden only when isBrahmin is exactly true;
                                    // false or a missing value shows it.
                                    if (profileResponse.profileModel?.isBrahmin != null) {
                                        if (profileResponse.profileModel.isBrahmin == true) {
                                            binding.brahminCheckBox.visibility = View.GONE
                                        } else {
                                            binding.brahminCheckBox.visibility = View.VISIBLE
                                        }
                                    } else {
                                        binding.brahminCheckBox.visibility = View.VISIBLE
                                    }
                                    hideLoading()
                                } else {
                                    hideLoading()
                                }
                            } else {
                                hideLoading()
                            }
                        }
                    })
                } else {
                    hideLoading()
                    Toast.makeText(
                        this@EditProfileActivity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })
    }

    private fun chooseFileFromGallery() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(intent, CHOOSE_IMAGE_FROM_GALLERY)
    }

    /**
     * Inserting an empty row into the external images table yields a content URI that the camera
     * app is told to write the photo to through EXTRA_OUTPUT.
     */
    private fun takePictureFromCamera() {
        val values = ContentValues()
        values.put(MediaStore.Images.Media.TITLE, "New Picture")
        values.put(MediaStore.Images.Media.DESCRIPTION, "From the Camera")
        imageUri = this.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri)
        startActivityForResult(cameraIntent, CHOOSE_IMAGE_FROM_CAMERA)
    }

    /**
     * Anything but RESULT_OK is ignored, so a cancelled pick or capture leaves imageFilePath and
     * the preview unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == CHOOSE_IMAGE_FROM_GALLERY) {
                val uri: Uri? = data?.data
                if (uri != null) {
                    var picturePath: String
                    // Document URIs give their id through DocumentsContract; other URIs fall back
                    // to their last path segment, or to an empty string when there is none.
                    val documentID = if (DocumentsContract.isDocumentUri(this, uri)) DocumentsContract.getDocumentId(uri) else uri.lastPathSegment ?: ""

                    // The media id follows the ':' in the document id, if there is one.
                    val id = documentID.split(":".toRegex()).toTypedArray().last()

                    // Example: a document id "image:42" gives id "42", which is looked up by _id
                    // in the external images table to read the file path from its _data column; an
                    // id with no ':' is used whole.
                    var column = "_data"
                    val sel = "_id=?"
                    val cursor =
                        contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, arrayOf(column), sel, arrayOf(id), null)

                    val columnIndex = cursor?.getColumnIndex(column)
                    if (cursor?.moveToFirst()!!) {
                        picturePath = cursor.getString(columnIndex!!)
                        imageFilePath = picturePath

                        binding.ivProfileImg.setPadding(0, 0, 0, 0)
                        // The preview loads from the content URI, while imageFilePath holds the
                        // file path that the save paths upload.
                        Glide.with(binding.ivProfileImg).asBitmap().load(uri).into(binding.ivProfileImg)
                    }

                    cursor.close()
                }
            } else if (requestCode == CHOOSE_IMAGE_FROM_CAMERA) {
                // imageUri is set by takePictureFromCamera before launch; it is null when the
                // MediaStore insert returned no URI.
                if (imageUri != null) {
                    binding.ivProfileImg.setPadding(0, 0, 0, 0)
                    Glide.with(binding.ivProfileImg).asBitmap().load(imageUri).into(binding.ivProfileImg)
                    // Turns the MediaStore URI into a file path so the save paths can build a File
                    // from it.
                    imageFilePath = getPathFromURI(imageUri)
                }
            }
        }
    }

    /**
     * Reads the DATA column of the first row for the given URI. It returns null when the query
     * gives no cursor or no rows, and the argument must be non-null.
     */
    private fun getPathFromURI(contentUri: Uri?): String? {
        var path: String? = null
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor = contentResolver.query(contentUri!!, projection, null, null, null)
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                path = cursor.getString(columnIndex)
            }
            cursor.close()
        }
        return path
    }


    /**
     * Second step of the mobile-number change, called by VerificationUserDialog with the auth
     * value and code it passes back. It compresses the photo again, rereads the current field
     * values and sends step "2" with the OTP.
     */
    override fun onOtpSubmit(auth: String, otp: String, fragment: VerificationUserDialog) {
        Log.d(TAG, "EditProfileActivity{} : onOtpSubmit() >> [line " + Thread.currentThread().stackTrace[2].lineNumber + "] :: OTP submitted")
        var file: File? = null
        if (imageFilePath != null) {
            val imageFile = File(imageFilePath!!)
            file = ImageZipper(this@EditProfileActivity).setQuality(50).setMaxWidth(200).setMaxHeight(200).compressToFile(imageFile)
        }
        val mobileNumberString: String = binding.userMobileNumber.text.toString()
        val emailString: String = binding.userEmail.text.toString()

        val profleEditLiveData = profileViewModel.sendProfileUpdateRequest(
           auth, mobileNumberString, emailString, file, otp, "2"
        )
        profleEditLiveData?.observe(this@EditProfileActivity, object : Observer<ProfileResponse?> {
            override fun onChanged(profileResponse: ProfileResponse?) {
                if (profileResponse != null) {
                    // On success the dialog is dismissed and the screen closes; on a rejected code
                    // only a toast is shown and this method does not dismiss the dialog.
                    if (profileResponse.isStatus) {
                        hideLoading()
                        Toast.makeText(this@EditProfileActivity, profileResponse.message, Toast.LENGTH_SHORT).show()
                        fragment.dismiss()
                        onBackPressed()
                    } else {
                        Toast.makeText(this@EditProfileActivity, getString(R.string.invalid_otp_number), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this@EditProfileActivity, getString(R.string.network_issue), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * Opens the gallery at once when read access is already held. Otherwise both rationale
     * branches make the same request, and the answer comes back to onRequestPermissionsResult
     * under 505.
     */
    private fun checkExternalStoragePermission() {
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this, Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_FOR_READ_EXTERNAL_STORAGE

                )
            } else {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), REQUEST_FOR_READ_EXTERNAL_STORAGE
                )
            }
        } else {
            chooseFileFromGallery()
        }
    }

    /**
     * Launches the camera only when neither CAMERA nor WRITE_EXTERNAL_STORAGE is denied; otherwise
     * it requests both together under 506.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) != PackageManager.PERMISSION_DENIED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED
        ) {
            takePictureFromCamera()
        } else {
            requestPermissions(
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_FOR_WRITE_EXTERNAL_STORAGE
            )
        }
    }


    /**
     * Options are matched by their label text, so renaming a label here must be matched in the
     * comparisons below.
     */
    private fun selectFile() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val builder = AlertDialog.Builder(this)
        builder.setTitle("Add Photo")
        builder.setItems(options, object : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                if (options[which] == "Take Photo") {
                    checkCameraPermission()
                } else if (options[which] == "Choose from Gallery") {
                    checkExternalStoragePermission()
                } else if (options[which] == "Cancel") {
                    dialog.dismiss()
                }
            }
        })
        builder.show()
    }


    /**
     * A refused read-storage request shows a toast and closes the whole screen, while a refused
     * camera request only shows a toast. The camera decision rests on grantResults[0], the CAMERA
     * entry, because CAMERA is listed first in that request.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String?>, grantResults: IntArray) {
        if (requestCode == REQUEST_FOR_READ_EXTERNAL_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                chooseFileFromGallery()
            } else {
                Toast.makeText(this@EditProfileActivity, getString(R.string.need_write_ex_storage_permission), Toast.LENGTH_SHORT)
                    .show()
                finish()
            }
        } else if (requestCode == REQUEST_FOR_WRITE_EXTERNAL_STORAGE) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                takePictureFromCamera()
            } else {
                Toast.makeText(this, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show()
            }
        }
    }

    //loader
    fun showLoading() {
        // Depends on progressDialog from onCreate. The flows call this at their start and
        // hideLoading on their exits.
        progressDialog!!.show()
    }

    fun hideLoading() {
        progressDialog!!.dismiss()
    }
}
