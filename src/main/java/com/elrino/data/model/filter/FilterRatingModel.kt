/*
 * Rating filter option; isChecked and rate can be changed after creation.
 */
package com.elrino.data.model.filter

data class FilterRatingModel(
    var isChecked:Boolean=false,
    var rate:Int,
    val title:String
   )
