// Stand-in for Firebase Auth's AuthCredential: the provider id and the token it carries.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider, token;

    AuthCredential(String provider, String token) { this.provider = provider; this.token = token; }
}
