/*
 * The save button reads the seven form fields through addressFormValues, which validates them,
 * then passes them with the bearer token to AddressViewModel.addAddressResponse and observes the
 * result. onAddressSaved then dismisses the spinner, shows the server message and closes on
 * success. Both helpers are AppCompatActivity extensions that EditAddressActivity reuses, so both
 * screens share one field order and one validation rule.
 */
package com.elrino.ui.activity

import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.data.response.CreateAddressResponse
import com.elrino.databinding.ActivityAddAddressBinding
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.AddressViewModel

/**
 * Adds a delivery address (POST user/addresses) and goes back to the address list.
 */
class AddAddressActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAddAddressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_address)
        binding.addAddressToolbar.title = ""
        setSupportActionBar(binding.addAddressToolbar)
        binding.addAddressToolbar.setNavigationOnClickListener { finish() }
        val progressDialog = Util().showPopupProgressSpinner(this)
        // Built directly by the factory rather than through a ViewModelProvider store, so each
        // onCreate gets a new AddressViewModel.
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(AddressViewModel::class.java)
        binding.btnSaveAddress.setOnClickListener {
            // This argument order fixes the indices used below: 0 pin, 1 city, 2 state, 3 street,
            // 4 landmark, 5 name, 6 mobile.
            val v = addressFormValues(binding.etPinCode, binding.etCity, binding.etState, binding.etStreet,
                binding.etLandmark, binding.etName, binding.etMobile) ?: return@setOnClickListener
            progressDialog!!.show()
            // Values in order are: token, null, name, street, null, city, state, the fixed country
            // string, pin, landmark (null when blank), Work or Home from the radio button, mobile,
            // then two nulls.
            viewModel.addAddressResponse(
                "Bearer " + SharedPrefManager.getInstance(this).getAccesToken, null, v[5], v[3], null,
                v[1], v[2], "India", v[0], v[4].ifEmpty { null },
                if (binding.radioButtonWork.isChecked) "Work" else "Home", v[6], null, null
            )?.observe(this) { onAddressSaved(progressDialog, it) }
        }
    }
}

/**
 * The form's values in the order pin code, city, state, street, landmark, name, mobile; null after
 * a toast when a field other than landmark is empty or the mobile number is not 10 digits.
 */
internal fun AppCompatActivity.addressFormValues(vararg fields: EditText): List<String>? {
    // Trimming first means a field holding only spaces counts as empty.
    val values = fields.map { it.text.toString().trim() }
    // Index 4, landmark, is the only optional field; for example, every field filled except
    // landmark passes this check.
    if (values.filterIndexed { index, _ -> index != 4 }.any { it.isEmpty() }) {
        Toast.makeText(this, getString(R.string.provide_data_in_mandetory_field), Toast.LENGTH_SHORT).show()
        return null
    }
    // Only the trimmed length is compared: "0123456789" passes while "12345" fails. Callers must
    // pass at least seven fields, or indexing 6 throws.
    if (values[6].length != 10) {
        Toast.makeText(this, getString(R.string.invalid_mobile_number), Toast.LENGTH_SHORT).show()
        return null
    }
    return values
}

/** Shows the server's message and closes the form when the address was saved. */
internal fun AppCompatActivity.onAddressSaved(progressDialog: Dialog?, response: CreateAddressResponse) {
    // Dismissed before the toast so the spinner never outlives the request.
    progressDialog?.dismiss()
    Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show()
    // On failure the activity stays open with the entered values, so the user can correct them and
    // retry.
    if (response.success) finish()
}
