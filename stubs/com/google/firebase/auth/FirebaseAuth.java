// Stand-in for the Firebase class FirebaseAuth, a plain sign-in service: the signed-in user is the
// one named by the system properties firebase.auth.uid and firebase.auth.email, read on every
// call; with no uid set nobody is signed in.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    private FirebaseAuth() {}

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** The signed-in user's id, or null when nobody is signed in. */
    public String getUid() {
        String uid = System.getProperty("firebase.auth.uid");
        return uid == null || uid.isEmpty() ? null : uid;
    }

    /** The signed-in user, or null when nobody is signed in. */
    public FirebaseUser getCurrentUser() {
        String uid = getUid();
        return uid == null ? null : new FirebaseUser(uid, System.getProperty("firebase.auth.email"));
    }
}
