/*
 * Wraps one BrahminData payload with a message and a success flag, and has no Parcelable support.
 */
package com.elrino.data.model

data class BrahminResponse(
    val data: BrahminData,
    val message: String,
    val success: Boolean
)
