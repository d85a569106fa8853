// Plain stand-in for Firebase Auth (a sign-in service): SignIn only asks for the instance.
package com.google.firebase.auth;

public class FirebaseAuth {
    private static final FirebaseAuth instance = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return instance;
    }
}
