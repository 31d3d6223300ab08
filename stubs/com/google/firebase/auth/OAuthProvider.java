// Stand-in for Firebase Auth's OAuthProvider (provider id and scopes for a web sign-in).
package com.google.firebase.auth;

import java.util.ArrayList;
import java.util.List;

public class OAuthProvider {
    final String providerId;
    final List<String> scopes;

    private OAuthProvider(String providerId, List<String> scopes) { this.providerId = providerId; this.scopes = scopes; }

    public static Builder newBuilder(String providerId) { return new Builder(providerId); }

    public static class Builder {
        private final String providerId;
        private final List<String> scopes = new ArrayList<>();

        Builder(String providerId) { this.providerId = providerId; }

        public List<String> getScopes() { return scopes; }

        public OAuthProvider build() { return new OAuthProvider(providerId, new ArrayList<>(scopes)); }
    }
}
