// Stand-in for the Facebook SDK's LoginManager: opens the Facebook login screen for a result; CallbackManager reads that result.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() { return INSTANCE; }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(callback);
    }

    /**
     * Unlike the SDK, which throws a FacebookException when a publish permission is passed here,
     * this stub sends the permissions on unchecked.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN").setPackage(activity.getPackageName())
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), CallbackManager.LOGIN_REQUEST_CODE);
    }

    /** No session is kept on the device, so there is nothing to end. */
    public void logOut() {}
}
