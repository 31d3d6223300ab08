/*
 * Carries one product's pricing, tax, media, review and related-product data so it can pass
 * between Android components as a Parcelable. writeToParcel emits every field in a fixed order,
 * and createFromParcel reads them back in that same order, so the two must always change together.
 * Each nullable number is preceded by a 1/0 presence flag. The review and product lists are
 * written as a count, then a flag and body for each element, and nested products are parceled
 * recursively through the same pair of methods.
 */
package com.elrino.data.model.product

import android.os.Parcel
import android.os.Parcelable

/**
 * Property order here is also the positional order in which createFromParcel passes values to the
 * constructor, so adding a property means updating both parcel methods.
 */
data class ProductItem(
    val cgst: String?,
    val sgst: String?,
    val igst: String?,
    val currency: String?,
    val description: String?,
    val display_sale_price: String?,
    val id: Int,
    val media: String?,
    val medias: List<String>,
    var name: String,
    var price: String?,
    var itemQuantity: Int?,
    var quantity: Int?,
    val sale_price: String,
    val slug: String,
    var wishlist_id: String?,
    var ratings: Float?,
    var can_review: Boolean,
    var review_count: Int,
    val reviews: List<Review?>,
    var rating_count: Int,
    var products: List<ProductItem?>,
    var type:String?


) : Parcelable {
    /**
     * Named CREATOR so Android finds the static creator field it requires when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ProductItem> {
        override fun createFromParcel(parcel: Parcel): ProductItem {
            val cgst = parcel.readString()
            val sgst = parcel.readString()
            val igst = parcel.readString()
            val currency = parcel.readString()
            val description = parcel.readString()
            val display_sale_price = parcel.readString()
            val id = parcel.readInt()
            val media = parcel.readString()
            val medias = parcel.createStringArrayList()
            val name = parcel.readString()
            val price = parcel.readString()
            var itemQuantity: Int? = null
            // A 0 flag means the value was null and no int follows; for an itemQuantity of 5 the
            // stream holds 1 then 5.
            if (parcel.readInt() != 0) {
                itemQuantity = parcel.readInt()
            }
            var quantity: Int? = null
            if (parcel.readInt() != 0) {
                quantity = parcel.readInt()
            }
            val sale_price = parcel.readString()
            val slug = parcel.readString()
            val wishlist_id = parcel.readString()
            var rating: Float? = null
            if (parcel.readInt() != 0) {
                rating = parcel.readFloat()
            }
            // Booleans travel as ints, and any nonzero value read becomes true.
            val can_review = parcel.readInt() != 0
            val review_count = parcel.readInt()
            val reviews_size = parcel.readInt()
            val reviews = arrayListOf<Review?>()
            // Each element is a flag followed, when the flag is 1, by a Review body, so
            // Review.createFromParcel must consume exactly what Review.writeToParcel wrote or
            // every later field shifts.
            repeat(reviews_size) {
                reviews.add(if (parcel.readInt() != 0) Review.createFromParcel(parcel) else null)
            }
            val rating_count = parcel.readInt()
            val products_size = parcel.readInt()
            val products = arrayListOf<ProductItem?>()
            repeat(products_size) {
                products.add(if (parcel.readInt() != 0) ProductItem.createFromParcel(parcel) else null)
            }
            val type = parcel.readString()
            // The !! checks throw a NullPointerException if medias, name, sale_price or slug came
            // back null; writeToParcel writes them only from non-null properties.
            return ProductItem(
                cgst,
                sgst,
                igst,
                currency,
                description,
                display_sale_price,
                id,
                media,
                medias!!,
                name!!,
                price,
                itemQuantity,
                quantity,
                sale_price!!,
                slug!!,
                wishlist_id,
                rating,
                can_review,
                review_count,
                reviews,
                rating_count,
                products,
                type
            )
        }

        override fun newArray(size: Int): Array<ProductItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cgst)
        parcel.writeString(sgst)
        parcel.writeString(igst)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeString(display_sale_price)
        parcel.writeInt(id)
        parcel.writeString(media)
        parcel.writeStringList(medias)
        parcel.writeString(name)
        parcel.writeString(price)
        itemQuantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        quantity?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeString(sale_price)
        parcel.writeString(slug)
        parcel.writeString(wishlist_id)
        // Uses the same flag scheme as the quantities: a null rating writes only 0, while 4.5
        // writes 1 then 4.5.
        ratings?.let {
            parcel.writeInt(1)
            parcel.writeFloat(it)
        } ?: run {
            parcel.writeInt(0)
        }
        parcel.writeInt(if (can_review) 1 else 0)
        parcel.writeInt(review_count)

        // The count goes first so the reader knows how many flag and body pairs to loop over; an
        // empty list writes just 0.
        parcel.writeInt(reviews.size)
        reviews.forEach {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        parcel.writeInt(rating_count)

        parcel.writeInt(products.size)
        // Nested items recurse through this method, so products of [a, null] write 2, then 1, then
        // a's fields, then 0.
        products.forEach {
            if (it != null) {
                parcel.writeInt(1)
                it.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }
        parcel.writeString(type)
    }
}
