/*
 * Payload of a referral reply, in which the message and the code may each be absent.
 */
package com.elrino.data.model

data class ReferEarnData(
    val message: String?,
    val referral_code: String?
)
