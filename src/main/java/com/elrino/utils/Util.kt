/*
 * Small helpers for screens: package version lookups, a readable device name built from Build,
 * currency-prefixed price text, and a full-screen progress dialog. The dialog is kept in the Util
 * instance. Repeated calls on one Util return the same dialog, while a new Util starts without
 * one.
 */
package com.elrino.utils

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.util.Log
import android.view.Window
import android.widget.ProgressBar
import com.elrino.MainApplication
import com.elrino.R

class Util
{
    private var progressBar: ProgressBar? = null
    private var progressDialog: Dialog? = null

    // Returns null when the package lookup throws NameNotFoundException. The stack trace is
    // printed and the exception is not rethrown.
    fun getAppVersionName(activity: Context): String?
    {
        var versionName: String? = null
        try
        {
            val packageInfo = activity.packageManager.getPackageInfo(activity.packageName, 0)
            versionName = packageInfo.versionName
        } catch (e: PackageManager.NameNotFoundException)
        {
            e.printStackTrace()
        }
        return versionName
    }

    // Uses the same lookup as getAppVersionName, and returns null if the package is not found.
    fun getAppVersionCode(context: Context): Int?
    {
        var versionCode: Int? = null
        try
        {
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException)
        {
            e.printStackTrace()
        }
        return versionCode
    }

    // The manufacturer is added only when the model does not already start with it, ignoring case.
    // For example, manufacturer "acme" and model "X1" give "Acme X1", while model "Acme X1" gives
    // "Acme X1" unchanged.
    val deviceModelName: String
        get()
        {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            return if (model.toLowerCase().startsWith(manufacturer.toLowerCase()))
            {
                capitalize(model)
            } else
            {
                capitalize(manufacturer) + " " + model
            }
        }

    // Only the first character changes: "acme" becomes "Acme", "Acme" is returned as is, and null
    // or empty becomes "".
    private fun capitalize(text: String?): String
    {

        if (text == null || text.length == 0)
        {
            return ""
        }

        val first = text[0]

        if (Character.isUpperCase(first))
        {
            return text
        } else
        {
            return Character.toUpperCase(first)!!.toString() + text.substring(1)
        }
    }

    // The value is appended after MainApplication.currency as it stands, and Kotlin string
    // concatenation writes a null value as the text null.
    fun concatCurrency(value: String?): String
    {
        return MainApplication.currency + value
    }

    // For example, "9", "0", "9" give "CGST--<currency>9, IGST--<currency>0, SGST--<currency>9".
    fun concatGst(cgst: String?, igst: String?, sgst: String?): String
    {
        return "CGST--" + concatCurrency(cgst) + ", IGST--" + concatCurrency(igst) + ", SGST--" + concatCurrency(sgst)
    }

    // The first call builds the dialog with the given context. Later calls dismiss that same
    // dialog and return it. Calling show() on the result is left to the caller.
    fun showPopupProgressSpinner(context: Context): Dialog?
    {
        Log.d("showPopupProgressSpinner", "showPopupProgressSpinner" + context.javaClass)
        if (progressDialog == null)
        {
            progressDialog = Dialog(context)
            progressDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            progressDialog!!.setContentView(R.layout.progress_bar_view)
            // Back presses and outside taps do not close it, so only an explicit dismiss removes
            // it.
            progressDialog!!.setCancelable(false)
            // The transparent window background leaves only the progress_bar_view layout visible.
            progressDialog!!.window!!.setBackgroundDrawable(
                ColorDrawable(Color.TRANSPARENT)
            )
        } else
        {
            progressDialog!!.dismiss()
        }
        return progressDialog
    }
}
