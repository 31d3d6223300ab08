/*
 * Completion listener for the Google sign-out task that ignores the result.
 */
package com.elrino.ui.activity

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

object LogOutGoogleListener : OnCompleteListener<Void> {
    override fun onComplete(it: Task<Void>) {
    }
}
