/*
 * Collects a subject, a message and any number of gallery images for one order, then sends them as
 * one multipart ticket request through HelpViewModel. Picks from the image chooser arrive in
 * onActivityResult, which adds their Uris to imageList and lists their names on screen. The submit
 * handler later reads every Uri in that list into a file part. One progress dialog is shown from
 * submit until the request's LiveData answers.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.data.model.OrderDataItem
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.HelpViewModel
import com.google.android.material.button.MaterialButton
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Raises a support ticket for the order passed as the "OrderDataItem" extra: subject, message and
 * optional images picked from the gallery, sent as parts "file[0]", "file[1]"...
 */
class HelpActivity : AppCompatActivity() {
    /**
     * Lets onActivityResult tell the image chooser's result apart from any other result.
     */
    private val READ_REQUEST_CODE = 42
    /**
     * Every Uri picked so far, in pick order. Picks are only appended, never removed, so an image
     * picked twice is sent twice.
     */
    private val imageList = ArrayList<Uri>()
    private var progressDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = ""
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        progressDialog = Util().showPopupProgressSpinner(this)
        // The caller must pass the order; without the extra this throws and the screen never
        // opens.
        val itemData = intent.getParcelableExtra<OrderDataItem>("OrderDataItem")!!
        // Shows the order number, or the numeric id when the number is null; only the id is sent
        // with the ticket.
        findViewById<TextView>(R.id.tv_order_id).text = itemData.order_no ?: itemData.id.toString()
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(HelpViewModel::class.java)

        findViewById<MaterialButton>(R.id.btn_add_images).setOnClickListener {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // Lets the user pick several images at once; those picks then arrive in clipData
            // rather than in data.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, READ_REQUEST_CODE)
        }
        findViewById<MaterialButton>(R.id.btn_submit).setOnClickListener {
            val subject = findViewById<EditText>(R.id.et_subject).text.toString().trim()
            val message = findViewById<EditText>(R.id.et_message).text.toString().trim()
            // Both fields are required after trimming, so input made only of spaces is rejected
            // before any image is read.
            if (subject.isEmpty() || message.isEmpty()) {
                Toast.makeText(this, getString(R.string.provide_data_in_mandetory_field), Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // Part names follow the positions in imageList, and a Uri whose stream cannot be
            // opened is dropped without renumbering. With three images and the second unreadable,
            // the parts are file[0] and file[2]. Each image is read fully into memory.
            val files = imageList.mapIndexedNotNull { index, uri ->
                contentResolver.openInputStream(uri)?.use { input ->
                    MultipartBody.Part.createFormData(
                        "file[$index]", uri.lastPathSegment,
                        input.readBytes().toRequestBody("image/*".toMediaTypeOrNull())
                    )
                }
            }.toTypedArray()
            progressDialog!!.show()
            // Arguments go in the order message, subject, files, order id, and each text value is
            // sent as a form part.
            viewModel.createTicket(
                "Bearer " + SharedPrefManager.getInstance(this).getAccesToken,
                message.toRequestBody(MultipartBody.FORM),
                subject.toRequestBody(MultipartBody.FORM),
                files,
                itemData.id.toString().toRequestBody(MultipartBody.FORM)
            ).observe(this) { response ->
                progressDialog!!.dismiss()
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
                // The screen closes only on success; on failure the entered text stays so the user
                // can submit again.
                if (response.success) finish()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == READ_REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            val clipData = data.clipData
            if (clipData != null) {
                // A multiple selection returns every Uri in clipData; a single pick may come only
                // through data.
                for (i in 0 until clipData.itemCount) imageList.add(clipData.getItemAt(i).uri)
            } else {
                data.data?.let { imageList.add(it) }
            }
            // Shows the whole list built up so far, one name per line; a Uri with no last path
            // segment gives an empty line.
            findViewById<TextView>(R.id.tv_images).text = imageList.joinToString("\n") { it.lastPathSegment ?: "" }
        }
    }
}
