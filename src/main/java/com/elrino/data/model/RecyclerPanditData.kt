/*
 * One entry in which only image is required and every other field may be null.
 */
package com.elrino.data.model

data class RecyclerPanditData(val image:Int,val name:String?,
                              val experience:Int?,
                              val rating:Float?,
                              val address:String?
)
