// Stand-in for Firebase Auth's FirebaseUser, built from the sign-in token: a JWT's claims (sub, name, email, phone_number), any other token is both id and name.
package com.google.firebase.auth;

import android.util.Base64;
import java.util.Arrays;
import java.util.List;
import org.json.JSONObject;

public class FirebaseUser extends UserInfo {
    private final List<UserInfo> providerData;

    private FirebaseUser(String provider, String uid, String name, String email, String phone) {
        super("firebase", uid, name, email, phone);
        providerData = Arrays.asList(this, new UserInfo(provider, uid, name, email, phone)); // entry 0 is Firebase's own, as in the service
    }

    static FirebaseUser fromToken(String provider, String token) {
        JSONObject claims = new JSONObject();
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                claims = new JSONObject(new String(Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8"));
            } catch (Exception notJson) { /* an opaque token */ }
        }
        // Real Firebase gives each user its own uid, not the provider's sub claim; here the uid is
        // the sub itself.
        return new FirebaseUser(provider, claims.optString("sub", token), claims.optString("name", token),
                claims.optString("email", null), claims.optString("phone_number", null));
    }

    public List<UserInfo> getProviderData() { return providerData; }
}
