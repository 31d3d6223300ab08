// Stand-in for Google Sign-In's GoogleSignInClient: the intent that opens the sign-in screen, and sign-out.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    private final Context context;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Context context, GoogleSignInOptions options) { this.context = context; this.options = options; }

    public Intent getSignInIntent() {
        // The real builder rejects an empty client id and throws IllegalArgumentException when a
        // second, different one is requested; this stub overwrites the earlier id.
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage(context.getPackageName())
                .putExtra("serverClientId", options.idTokenClientId).putExtra("requestEmail", options.email);
    }

    /** No account is kept on the device, so there is nothing to forget. */
    public Task<Void> signOut() { return Tasks.forResult(null); }
}
