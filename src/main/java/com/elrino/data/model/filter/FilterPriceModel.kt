/*
 * Price filter option with fixed bounds, a title and a mutable checked flag.
 */
package com.elrino.data.model.filter

data class FilterPriceModel(
    var isChecked:Boolean=false,
    val title:String,
    val min:Float,
    val max:Float
   )
