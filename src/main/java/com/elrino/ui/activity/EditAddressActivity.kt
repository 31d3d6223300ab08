/*
 * Pre-fills the address form from the AddressModel extra. On update it validates through
 * addressFormValues, sends the edited fields together with the unchanged ones to
 * AddressViewModel.editAddressResponse, and closes through onAddressSaved on success. Views are
 * found by id on the binding's root, and the fields list keeps the order that addressFormValues
 * indexes by.
 */
package com.elrino.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.elrino.R
import com.elrino.data.model.AddressModel
import com.elrino.databinding.ActivityEditAddressBinding
import com.elrino.utils.SharedPrefManager
import com.elrino.utils.Util
import com.elrino.viewmodel.AddressViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * Edits the address passed as the "Address" extra (PUT user/addresses/{id}); its type, country and
 * default flag are kept.
 */
class EditAddressActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityEditAddressBinding = DataBindingUtil.setContentView(this, R.layout.activity_edit_address)
        val root = binding.root
        val toolbar = root.findViewById<Toolbar>(R.id.edit_address_toolbar)
        setSupportActionBar(toolbar)
        toolbar.setNavigationOnClickListener { finish() }
        // Throws at once if the extra is absent, so callers must always pass an address.
        val address = intent.getParcelableExtra<AddressModel>("Address")!!
        // This order matches addressFormValues: pin, city, state, street, landmark, name, mobile.
        val fields = listOf(R.id.etPinCode, R.id.etCity, R.id.etState, R.id.etStreet, R.id.etLandmark, R.id.etName, R.id.etMobile)
            .map { root.findViewById<TextInputEditText>(it) }
        // Values are set in the same order; a null landmark or mobile leaves that field empty, and
        // a mobile of 1234567890 becomes that decimal text.
        listOf(address.zip, address.city, address.state, address.street, address.landmark, address.name, address.mobile?.toString())
            .forEachIndexed { index, value -> fields[index].setText(value) }
        val progressDialog = Util().showPopupProgressSpinner(this)
        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(AddressViewModel::class.java)
        root.findViewById<MaterialButton>(R.id.btnUpdateAddress).setOnClickListener {
            // The spread turns the list into the vararg that addressFormValues expects.
            val v = addressFormValues(*fields.toTypedArray()) ?: return@setOnClickListener
            progressDialog!!.show()
            // The default flag is sent as "1" only when true, so null and false both send "0".
            // street2, country, type and coordinates are copied from the original, and a blank
            // landmark is sent as null.
            viewModel.editAddressResponse(
                "Bearer " + SharedPrefManager.getInstance(this).getAccesToken, address.id.toString(),
                if (address.default == true) "1" else "0", v[5], v[3], address.street2, v[1], v[2],
                address.country, v[0], v[4].ifEmpty { null }, address.address_type, v[6], address.latitude, address.longitude
            )?.observe(this) { onAddressSaved(progressDialog, it) }
        }
    }
}
