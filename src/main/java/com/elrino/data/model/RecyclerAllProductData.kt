/*
 * Holds a title, a current and an old price as whole numbers, and an Int image.
 */
package com.elrino.data.model

data class RecyclerAllProductData(val title: String, val price: Int, val oldPrice: Int, val image: Int)
