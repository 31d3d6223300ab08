/*
 * Pairs a title string with an integer image value for one category.
 */
package com.elrino.data.model

data class RecyclerCategoryData(val title:String,val image:Int)
