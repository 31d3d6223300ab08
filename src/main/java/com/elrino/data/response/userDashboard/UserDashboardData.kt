/*
 * Holds a user's dashboard profile as Gson parses it from JSON, with @SerializedName mapping the
 * snake_case keys, and lets it move between Android components as a Parcelable. writeToParcel
 * emits the fields in declaration order, and the Parcel constructor reads them back in exactly
 * that order, so the two must always change together. Each nullable number, boolean, address and
 * section list is preceded by an int flag, 1 for present and 0 for null, while strings rely on
 * Parcel's own null handling. Nested DefaultAddress and HomeResponseData values are written inline
 * by their own writeToParcel and rebuilt through their CREATORs.
 */
package com.elrino.data.response.userDashboard

import android.os.Parcel
import android.os.Parcelable
import com.elrino.data.model.DefaultAddress
import com.elrino.data.response.HomeResponseData
import com.google.gson.annotations.SerializedName

data class UserDashboardData(
    val id: Int?,
    @SerializedName("role_id")
    val roleId: Int?,
    @SerializedName("referral_code")
    val referralCode: String?,
    @SerializedName("referred_by")
    val referredBy: String?,
    @SerializedName("first_name")
    val firstName: String?,
    @SerializedName("last_name")
    val lastName: String?,
    val email: String?,
    val mobile: Long?,
    @SerializedName("wallet_balance")
    val walletBalance: String?,
    @SerializedName("email_verified_at")
    val emailVerifiedAt: String?,
    @SerializedName("facebook_id")
    val facebookId: String?,
    @SerializedName("google_id")
    val googleId: String?,
    @SerializedName("twitter_id")
    val twitterId: String?,
    val status: String?,
    @SerializedName("send_offers")
    val sendOffers: Boolean?,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("updated_at")
    val updatedAt: String?,
    @SerializedName("deleted_at")
    val deletedAt: String?,
    @SerializedName("device_token_android")
    val deviceTokenAndroid: String,
    @SerializedName("device_token_ios")
    val deviceTokenIos: String?,
    @SerializedName("wishlist_count")
    val wishlistCount: Int?,
    @SerializedName("cart_count")
    val cartCount: Int?,
    @SerializedName("notification_count")
    val notificationCount: Int?,
    val currency: String?,
    @SerializedName("default_address")
    val defaultAddress: DefaultAddress?,
    @SerializedName("default_address_id")
    val defaultAddressId: Int?,
    val photo: String?,
    val section_refresh_time: String?,
    @SerializedName("sections")
    val sections: List<HomeResponseData>?,
    val cod_dialogue: Boolean?,
) : Parcelable {
    // Each `if (parcel.readInt() != 0)` consumes the presence flag before the value. When id is
    // null only a 0 was written, so the next readInt is already roleId's flag. Booleans come back
    // from a 1/0 int, so sendOffers written as 1,0 reads back as false. A null deviceTokenAndroid
    // string is replaced by "" because that property is non-nullable.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readLong() else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        if (parcel.readInt() != 0) DefaultAddress.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) parcel.readInt() else null,
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) ArrayList<HomeResponseData>().apply {
            // The element count follows the presence flag, matching the count-then-elements layout
            // written below. An empty list is written as 1,0 and comes back as an empty ArrayList,
            // not null.
            val size = parcel.readInt()
            repeat(size) {
                add(HomeResponseData.CREATOR.createFromParcel(parcel))
            }
        } else null,
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
    )

    // Any reordering, added field or changed flag here shifts every later read in the Parcel
    // constructor, so both sides must be edited in step.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A flag is written even when the value is absent, so a null id costs one int and a
        // present id costs two.
        if (id != null) {
            parcel.writeInt(1)
            parcel.writeInt(id)
        } else {
            parcel.writeInt(0)
        }
        if (roleId != null) {
            parcel.writeInt(1)
            parcel.writeInt(roleId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(referralCode)
        parcel.writeString(referredBy)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
        parcel.writeString(email)
        if (mobile != null) {
            parcel.writeInt(1)
            parcel.writeLong(mobile)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(walletBalance)
        parcel.writeString(emailVerifiedAt)
        parcel.writeString(facebookId)
        parcel.writeString(googleId)
        parcel.writeString(twitterId)
        parcel.writeString(status)
        if (sendOffers != null) {
            parcel.writeInt(1)
            // After the presence flag the boolean is stored as an int, with true as 1 and false as
            // 0, because the constructor decodes it with `readInt() != 0`.
            parcel.writeInt(if (sendOffers == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(createdAt)
        parcel.writeString(updatedAt)
        parcel.writeString(deletedAt)
        // This is written with no flag, because the constructor's `?: ""` turns a null read into
        // an empty string.
        parcel.writeString(deviceTokenAndroid)
        parcel.writeString(deviceTokenIos)
        if (wishlistCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(wishlistCount)
        } else {
            parcel.writeInt(0)
        }
        if (cartCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(cartCount)
        } else {
            parcel.writeInt(0)
        }
        if (notificationCount != null) {
            parcel.writeInt(1)
            parcel.writeInt(notificationCount)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(currency)
        if (defaultAddress != null) {
            parcel.writeInt(1)
            // The address is written inline with no class marker, so the reader must call
            // DefaultAddress.CREATOR directly after seeing the 1 flag.
            defaultAddress.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (defaultAddressId != null) {
            parcel.writeInt(1)
            parcel.writeInt(defaultAddressId)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(photo)
        parcel.writeString(section_refresh_time)
        if (sections != null) {
            parcel.writeInt(1)
            // The size goes before the elements so the constructor knows how many HomeResponseData
            // entries to read with repeat.
            parcel.writeInt(sections.size)
            sections.forEach {
                it.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        if (cod_dialogue != null) {
            parcel.writeInt(1)
            // This uses the same flag-then-1/0 encoding as sendOffers and is the last value in the
            // layout.
            parcel.writeInt(if (cod_dialogue == true) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
    }

    // A return value of 0 declares no special contents, such as file descriptors, in this
    // Parcelable.
    override fun describeContents(): Int {
        return 0
    }

    // Android locates a Parcelable's static CREATOR to rebuild instances, and this companion
    // object provides it.
    companion object CREATOR : Parcelable.Creator<UserDashboardData> {
        override fun createFromParcel(parcel: Parcel): UserDashboardData {
            // This delegates to the Parcel constructor, which does all the field decoding.
            return UserDashboardData(parcel)
        }

        override fun newArray(size: Int): Array<UserDashboardData?> {
            // The array holds only nulls, and the framework fills its slots afterwards.
            return arrayOfNulls(size)
        }
    }
}
