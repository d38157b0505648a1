// Stand-in for the Firebase class FirebaseStorage: file storage kept in a local folder (system
// property firebase.storage.dir, by default a folder in the temp directory).
package com.google.firebase.storage;

public class FirebaseStorage {
    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {}

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference("");
    }
}
