// Part of the in-memory Firebase Realtime Database replacement (see FirebaseDatabase), which never
// cancels a listener, so no DatabaseError is ever made.
package com.google.firebase.database;

public class DatabaseError {
}
