/*
 * Shows a sign-in prompt dialog. The cancel button closes it and sends a back press to the given
 * activity. The login button closes it and starts LoginActivity from the given context.
 */
package com.elrino.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.elrino.R
import com.elrino.ui.activity.LoginActivity
import com.google.android.material.button.MaterialButton

class LoginAlertDialog {

    companion object {

         internal fun showLoginAlertDialog(context: Context, activity: Activity?) {
            val view = LayoutInflater.from(context).inflate(R.layout.dialog_login_alert_layout, null, false)

            val alertDialog = AlertDialog.Builder(context)
                .setView(view)

            // Outside touches and the back key cannot dismiss the dialog, so one of the two
            // buttons must be pressed.
            alertDialog.setCancelable(false)

            // show() returns the built dialog, which the button listeners need in order to dismiss
            // it.
            val dialog = alertDialog.show()
            view.findViewById<MaterialButton>(R.id.cancelButton).setOnClickListener {
                dialog.dismiss();
                // When activity is null, only the dialog closes.
                activity?.onBackPressed()
            }
            view.findViewById<MaterialButton>(R.id.loginButton).setOnClickListener {
                dialog.dismiss();
                val loginIntent: Intent = Intent(context, LoginActivity::class.java)
                context.startActivity(loginIntent)
            }

        }

    }
}
