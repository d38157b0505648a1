// Stand-in for the Firebase class UploadTask, reduced to its TaskSnapshot type: what the Task of
// StorageReference.putFile hands to its success listeners (it carries nothing here).
package com.google.firebase.storage;

public class UploadTask {
    private UploadTask() {}

    public static class TaskSnapshot {
        TaskSnapshot() {}
    }
}
