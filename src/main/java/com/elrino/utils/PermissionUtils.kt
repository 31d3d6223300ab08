/*
 * Keeps one activity and one callback for every check. The request code passed in goes both to the
 * callback and to the system request, so separate checks can be told apart.
 */
package com.elrino.utils

import android.app.Activity
import android.app.AlertDialog
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Runtime permissions: with all of them held the callback gets PermissionGranted at once,
 * otherwise the missing ones are requested (after explaining with dialogContent if the user
 * refused before); the answer arrives in the activity's onRequestPermissionsResult.
 */
class PermissionUtils(private val activity: Activity, private val callback: PermissionResultCallback)
{
    fun check_permission(permissions: ArrayList<String>, dialogContent: String, requestCode: Int)
    {
        // Only permissions not yet held are requested, in their given order.
        val missing = permissions.filter { ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED }
        // An empty list, or one whose permissions are all held, reports granted without asking the
        // user.
        if (missing.isEmpty())
        {
            callback.PermissionGranted(requestCode)
        } else if (missing.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
        {
            // Choosing cancel reports denial at once and never shows the system prompt.
            AlertDialog.Builder(activity).setMessage(dialogContent)
                .setPositiveButton(android.R.string.ok) { _, _ -> ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode) }
                .setNegativeButton(android.R.string.cancel) { _, _ -> callback.PermissionDenied(requestCode) }
                .show()
        } else
        {
            ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
        }
    }
}
