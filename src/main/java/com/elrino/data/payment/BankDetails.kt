/*
 * Parcelable pair of a bank's code and name, passable between Android components.
 */
package com.elrino.data.payment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class BankDetails(val bankCode:String, val bankName:String):Parcelable
