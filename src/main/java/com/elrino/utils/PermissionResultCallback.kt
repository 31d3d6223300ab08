/*
 * Outcomes of a permission check, each carrying the request code the check was made with.
 */
package com.elrino.utils

interface PermissionResultCallback
{
    fun PermissionGranted(request_code: Int)
    fun PartialPermissionGranted(request_code: Int, granted_permissions: ArrayList<String>)
    fun PermissionDenied(request_code: Int)
    fun NeverAskAgain(request_code: Int)
}
