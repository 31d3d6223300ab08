/*
 * Parcelable payment request holding a changeable amount plus contact and email strings.
 */
package com.elrino.data.payment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PaymentDetails(var amount:String, val contacts: String, val email:String):Parcelable
