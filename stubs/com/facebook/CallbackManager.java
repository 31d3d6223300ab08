// Stand-in for the Facebook SDK's CallbackManager: hands the login screen's result (extra "access_token") to the registered FacebookCallback.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import com.facebook.login.LoginResult;

public class CallbackManager {
    public static final int LOGIN_REQUEST_CODE = 64206;
    FacebookCallback<LoginResult> callback;

    private CallbackManager() {}

    public void registerCallback(FacebookCallback<LoginResult> callback) { this.callback = callback; }

    /** Returns false for results that are not the Facebook login's. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != LOGIN_REQUEST_CODE) return false;
        if (callback == null) return true;
        String token = data == null ? null : data.getStringExtra("access_token");
        if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
        else if (token == null) callback.onError(new FacebookException("The login result holds no access token"));
        else callback.onSuccess(new LoginResult(new AccessToken(token)));
        return true;
    }

    public static class Factory {
        public static CallbackManager create() { return new CallbackManager(); }
    }
}
