// Stand-in for Firebase Auth (com.google.firebase:firebase-auth): no server is reached; a credential signs in the user built from its token.
package com.google.firebase.auth;

import android.app.Activity;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() { return INSTANCE; }

    public FirebaseUser getCurrentUser() { return currentUser; }

    public void signOut() { currentUser = null; }

    /** Signs in the user the credential's token names; a credential without a token fails. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Real Firebase also rejects expired or invalid tokens; here any non-empty token signs in.
        if (credential.token == null || credential.token.isEmpty())
            return Tasks.forException(new IllegalArgumentException("The credential holds no token"));
        currentUser = FirebaseUser.fromToken(credential.provider, credential.token);
        return Tasks.forResult(new AuthResult(currentUser));
    }

    /** No provider sign-in is ever left half done here. */
    public Task<AuthResult> getPendingAuthResult() { return null; }

    private static String providerToken;

    /** What the provider's web sign-in page would hand back: a test's own call sets the next token. */
    public static void setNextProviderToken(String token) { providerToken = token; }

    /** The provider's web sign-in page cannot be reached: without a token handed in, the task fails. */
    public Task<AuthResult> startActivityForSignInWithProvider(Activity activity, OAuthProvider provider) {
        String token = providerToken;
        providerToken = null;
        if (token == null)
            return Tasks.forException(new IllegalStateException("Sign-in page of " + provider.providerId + " is not reachable"));
        return signInWithCredential(new AuthCredential(provider.providerId, token));
    }
}
