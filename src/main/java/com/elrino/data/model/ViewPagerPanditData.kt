/*
 * Name, image number and optional profile strings, with array equality based on content.
 */
package com.elrino.data.model

data class ViewPagerPanditData(val name: String, val image: Int, val profileData: Array<String>?) {

    /**
     * Compares profileData with contentEquals instead of by identity; two null arrays count as
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ViewPagerPanditData

        if (name != other.name) return false
        if (image != other.image) return false
        if (profileData != null) {
            if (other.profileData == null) return false
            if (!profileData.contentEquals(other.profileData)) return false
        } else if (other.profileData != null) return false

        return true
    }

    /**
     * Matches equals by using the array's content hash, or 0 when it is null, combined with name
     * and image using the multiplier 31.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + image
        result = 31 * result + (profileData?.contentHashCode() ?: 0)
        return result
    }
}
