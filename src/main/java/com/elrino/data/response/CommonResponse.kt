/*
 * Carries a message and a success flag, which Gson maps from the JSON keys "message" and
 * "success"; callers read them through isStatus and getMessage.
 */
package com.elrino.data.response

import com.google.gson.annotations.SerializedName

class CommonResponse {

    @SerializedName("message")
    private var message: String? = null

    @SerializedName("success")
    private var status: Boolean = false

    /**
     * A member function, not a constructor: it overwrites both fields on an existing instance.
     */
    fun CommonResponse(status: Boolean, message: String?) {
        this.status = status
        this.message = message
    }

    fun isStatus(): Boolean {
        return status
    }


    fun getMessage(): String? {
        return message
    }
}
