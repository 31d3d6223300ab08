/*
 * Holds the partner list under the JSON key "items"; items may be null.
 */
package com.elrino.data.model

import com.google.gson.annotations.SerializedName

data class PartnersData(
    @SerializedName("items")
    val items: List<PartnersItem>?
)
