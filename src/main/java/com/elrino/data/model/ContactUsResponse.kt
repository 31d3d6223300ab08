/*
 * Gson model for the contact-us reply, holding a message and a success flag.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class ContactUsResponse(
    @SerializedName("message")
    val message: String?,
    @SerializedName("success")
    val success: Boolean?
)
