// Stand-in for the Firebase class StorageReference: a path in the storage folder. putFile copies
// a file there (file:// read directly, content:// through the application's ContentResolver);
// getDownloadUrl answers the stored copy's file:// Uri. Results are delivered on the main thread.
package com.google.firebase.storage;

import android.app.ActivityThread;
import android.app.Application;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StorageReference {
    private final String path;

    StorageReference(String path) {
        this.path = path;
    }

    /** The reference pathString ('/'-separated parts allowed) below this one. */
    public StorageReference child(String pathString) {
        return new StorageReference((path + "/" + pathString).replaceAll("/+", "/").replaceAll("^/|/$", ""));
    }

    public Task<UploadTask.TaskSnapshot> putFile(Uri uri) {
        Exception failure = null;
        try {
            if (path.isEmpty()) throw new IOException("cannot store a file at the storage root");
            File target = stored();
            target.getParentFile().mkdirs();
            try (InputStream in = open(uri); OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
        } catch (IOException | RuntimeException e) {
            failure = e;
        }
        return deliver(new UploadTask.TaskSnapshot(), failure);
    }

    /** The stored copy's file:// Uri; fails when nothing is stored here. */
    public Task<Uri> getDownloadUrl() {
        File stored = stored();
        boolean exists = !path.isEmpty() && stored.isFile();
        return deliver(Uri.fromFile(stored),
                exists ? null : new FileNotFoundException("nothing stored at " + path));
    }

    private File stored() {
        String dir = System.getProperty("firebase.storage.dir");
        File base = dir != null ? new File(dir) : new File(System.getProperty("java.io.tmpdir"), "firebase-storage");
        return new File(base, path);
    }

    private static InputStream open(Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) return new FileInputStream(uri.getPath());
        Application app = ActivityThread.currentApplication();
        if (app == null) throw new IOException("no application to read " + uri + " with");
        InputStream in = app.getContentResolver().openInputStream(uri);
        if (in == null) throw new FileNotFoundException(uri.toString());
        return in;
    }

    /** A task that completes on the main thread: with result, or failing with failure if set. */
    private static <T> Task<T> deliver(T result, Exception failure) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (failure == null) {
                source.setResult(result);
            } else {
                source.setException(failure);
            }
        });
        return source.getTask();
    }
}
