/*
 * Gson maps the user account JSON onto this class through the SerializedName keys, so the Kotlin
 * property names may differ from the JSON keys. Every property is a nullable val with a default,
 * so any key missing from the JSON keeps its default.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

class UserDetailsModel {

    @SerializedName("access_token")
    val accessToken: String? = null

    @SerializedName("cart_count")
    val cart_count: String? = null

    @SerializedName("google_id")
    val google_id: String? = null

    @SerializedName("facebook_id")
    val facebook_id: String? = null

    @SerializedName("created_at")
    val createdAt: String? = null

    @SerializedName("deleted_at")
    val deletedAt: String? = null

    @SerializedName("email")
    val email: String? = null

    @SerializedName("email_verified_at")
    val emailVerifiedAt: String? = null

    /**
     * Defaults to 0 rather than null, so a response without id reads as 0.
     */
    @SerializedName("id")
    val id: Int? = 0

    @SerializedName("first_name")
    val userFirstName: String? = null

    @SerializedName("last_name")
    val userLastName: String? = null

    @SerializedName("image")
    val image: String? = null

    @SerializedName("new_login")
    val new_login: Boolean? = null

    @SerializedName("mobile")
    val userPhone: String? = null

    @SerializedName("default_address")
    val default_address: DefaultAddress? = null

    @SerializedName("default_address_id")
    val default_address_id: String? = null

    @SerializedName("referral_code")
    val referral_code: String? = null

    @SerializedName("photo")
    val photo: String? = null

    @SerializedName("referred_by")
    val referred_by: String? = null

    /**
     * Copies id while the object is constructed, before Gson sets any fields, so it starts as 0
     * and stays 0 when role_id is absent from the JSON.
     */
    @SerializedName("role_id")
    val roleId: Int? = id

    @SerializedName("twitter_id")
    val twitter_id: String? = null

    @SerializedName("updated_at")
    val updatedAt: String? = null

    @SerializedName("wishlist_count")
    val wishlist_count: String? = null

    @SerializedName("send_offers")
    val sendOffer: Boolean?= null
}
