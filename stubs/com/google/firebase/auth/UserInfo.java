// Stand-in for Firebase Auth's UserInfo: one provider's view of the signed-in user.
package com.google.firebase.auth;

/**
 * Lacks the real getProviderId and getPhotoUrl; providerId is package-visible only.
 */
public class UserInfo {
    final String providerId, uid, displayName, email, phoneNumber;

    UserInfo(String providerId, String uid, String displayName, String email, String phoneNumber) {
        this.providerId = providerId; this.uid = uid; this.displayName = displayName; this.email = email; this.phoneNumber = phoneNumber;
    }

    public String getUid() { return uid; }
    public String getDisplayName() { return displayName; }
    public String getEmail() { return email; }
    public String getPhoneNumber() { return phoneNumber; }
}
