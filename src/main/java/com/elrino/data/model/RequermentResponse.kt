/*
 * Reply with a nullable message and success flag, whose JSON keys are fixed by SerializedName.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class RequermentResponse(@SerializedName("message")
                              val message: String?,@SerializedName("success")
                              val success: Boolean?
)
