// Stand-in for Google Sign-In (play-services-auth): the account comes from the extras "id" and "idToken" of the sign-in screen's result intent.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** A result without an account id is a cancelled sign-in (status 12501). */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra("id");
        if (id == null) return Tasks.forException(new ApiException(new Status(12501, "Sign-in cancelled")));
        return Tasks.forResult(new GoogleSignInAccount(id, data.getStringExtra("idToken")));
    }
}
