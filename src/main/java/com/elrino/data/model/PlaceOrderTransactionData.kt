package com.elrino.data.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import kotlinx.android.parcel.RawValue

/**
 * Amounts and taxes stay strings exactly as received, so callers must parse them before
 * arithmetic; rating is untyped and so parcelled as a raw value. Parcelable because an
 * OrderDataItem carries its lines as OrderTransaction, the name this class also goes by.
 */
@Parcelize
data class PlaceOrderTransactionData(
    val cgst: String,
    val delivery_charge: String,
    val igst: String,
    val media: String,
    val packing_charge: String,
    val price: String,
    val product_description: String,
    val product_name: String,
    val product_slug: String,
    val quantity: Int,
    val rating: @RawValue Any,
    val sale_price: String,
    val service_tax: String,
    val sgst: String,
    val status: String
) : Parcelable
