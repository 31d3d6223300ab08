/*
 * Exposes address list, create, edit and delete calls to the UI by forwarding every argument
 * unchanged to an AddressRepository. The repository is assigned inside a coroutine launched on
 * viewModelScope during construction. Each method reaches it with a safe call, so it returns null
 * instead of LiveData whenever that assignment has not yet happened, and callers must handle the
 * null before observing.
 */
package com.elrino.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.elrino.data.repository.AddressRepository
import com.elrino.data.response.AddressResponse
import com.elrino.data.response.CreateAddressResponse

import kotlinx.coroutines.launch

class AddressViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays null until the launched init block assigns it, and every public method checks it with
     * a safe call.
     */
    private  var addressRepository: AddressRepository?= null

    init {
        // viewModelScope runs on the main dispatcher and is cancelled when the ViewModel is
        // cleared, so the assignment happens on the main thread.
        viewModelScope.launch {
            addressRepository = AddressRepository(application.applicationContext).getInstance(application.applicationContext)
        }
    }

    fun getAddressList (token: String): LiveData<AddressResponse>? {
        return addressRepository?.getAddressResponse(token)
    }

    /**
     * Argument order must match addAddress exactly: every value is a String?, so a swapped pair
     * such as street and street2 would still compile.
     */
    fun addAddressResponse (
        token: String?,
        userId: String?,
        name: String?,
        street: String?,
        street2: String?,
        city: String?,
        state: String?,
        country: String?,
        zip: String?,
        landmark: String?,
        address_type: String?,
        mobile: String?,
        latitude: String?,
        longitude: String?
    ): LiveData<CreateAddressResponse>?{
        return addressRepository?.addAddress(
            token,
            userId,
            name,
            street,
            street2,
            city,
            state,
            country,
            zip,
            landmark,
            address_type,
            mobile,
            latitude,
            longitude
        )
    }


    /**
     * Works the same way as addAddressResponse, with the address id inserted after the token, so
     * the same care over positional order applies.
     */
    fun editAddressResponse (
        token: String?,
        id: String?,
        userId: String?,
        name: String?,
        street: String?,
        street2: String?,
        city: String?,
        state: String?,
        country: String?,
        zip: String?,
        landmark: String?,
        address_type: String?,
        mobile: String?,
        latitude: String?,
        longitude: String?
    ): LiveData<CreateAddressResponse>?{
        return addressRepository?.editAddress(
            token,
            id,
            userId,
            name,
            street,
            street2,
            city,
            state,
            country,
            zip,
            landmark,
            address_type,
            mobile,
            latitude,
            longitude
        )
    }

    fun deleteAddressResponse (token: String, id: String?): LiveData<CreateAddressResponse>? {
        return addressRepository?.deleteAddress(token, id)
    }
}
