/*
 * Immutable value with four strings for one calendar row, compared field by field.
 */
package com.elrino.data.model

data class RecyclerCalenderData(val date:String,val day:String,val title:String,val month:String)
