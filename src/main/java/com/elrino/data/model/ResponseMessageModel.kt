/*
 * Mutable holder for a list of strings that starts empty rather than null.
 */
package com.elrino.data.model

class ResponseMessageModel{
    var mobile = ArrayList<String>()
}
