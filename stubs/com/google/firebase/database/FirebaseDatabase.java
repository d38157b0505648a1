// Stand-in for the Firebase class FirebaseDatabase: one in-memory database for the process. Its
// starting tree is read from the JSON file named by the system property firebase.database.json
// (when set) at the first getInstance(). Writes change the tree at once; value listeners and Task
// completions are posted to the main looper, as Firebase delivers them on the main thread.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class FirebaseDatabase {
    private static final String PUSH_CHARS =
            "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static FirebaseDatabase instance;

    private Object root;
    private final List<Listening> listenings = new ArrayList<>();
    private long pushTime;
    private long pushCount;

    private FirebaseDatabase(Object root) {
        this.root = root;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = new FirebaseDatabase(load(System.getProperty("firebase.database.json")));
        }
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.emptyList());
    }

    private static Object load(String file) {
        if (file == null) return null;
        try (Reader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return Mapper.toTree(new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE)
                    .create().fromJson(in, Object.class));
        } catch (IOException | JsonParseException e) {
            throw new DatabaseException("cannot read the starting tree from " + file, e);
        }
    }

    /** Puts node at path and tells every listener whose data changed. */
    synchronized void write(List<String> path, Object node) {
        root = Tree.set(root, path, 0, node);
        for (Listening listening : listenings) {
            DataSnapshot snapshot = listening.query.snapshot(root);
            if (!Objects.equals(snapshot.node, listening.last)) {
                listening.last = snapshot.node;
                post(() -> {
                    if (listening.active) listening.listener.onDataChange(snapshot);
                });
            }
        }
    }

    synchronized void listen(Query query, ValueEventListener listener, boolean once) {
        DataSnapshot snapshot = query.snapshot(root);
        Listening listening = new Listening(query, listener, snapshot.node);
        if (!once) listenings.add(listening);
        post(() -> {
            if (listening.active) listener.onDataChange(snapshot);
        });
    }

    synchronized void unlisten(Query query, ValueEventListener listener) {
        listenings.removeIf(listening -> {
            if (listening.listener != listener || !listening.query.sameQuery(query)) return false;
            listening.active = false;
            return true;
        });
    }

    synchronized void transact(List<String> path, Transaction.Handler handler) {
        Transaction.Result result;
        try {
            // doTransaction runs exactly once, on the current tree; Firebase may call it several
            // times, first with cached data.
            result = handler.doTransaction(new MutableData(Tree.get(root, path)));
            if (result == null) throw new DatabaseException("doTransaction returned null");
        } catch (RuntimeException e) {
            DatabaseError error = new DatabaseError("transaction failed: " + e.getMessage());
            post(() -> handler.onComplete(error, false, null));
            return;
        }
        if (result.committed) write(path, result.data.node);
        DataSnapshot snapshot = new DataSnapshot(new DatabaseReference(this, path), Tree.get(root, path), null);
        post(() -> handler.onComplete(null, result.committed, snapshot));
    }

    /** A new key that sorts after every earlier one: 8 characters of time, 12 of a counter. */
    synchronized String pushKey() {
        pushTime = Math.max(pushTime, System.currentTimeMillis());
        // The last 12 characters are a counter from zero, where Firebase uses random characters.
        return encode(pushTime, 8) + encode(pushCount++, 12);
    }

    private static String encode(long value, int length) {
        char[] chars = new char[length];
        for (int i = length - 1; i >= 0; i--, value >>>= 6) chars[i] = PUSH_CHARS.charAt((int) (value & 63));
        return new String(chars);
    }

    /** A task that succeeds on the main thread, after the events posted before it. */
    static Task<Void> completedTask() {
        // Writes here always succeed; a Firebase setValue task can fail, for example on a
        // permission error.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        post(() -> source.setResult(null));
        return source.getTask();
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static final class Listening {
        final Query query;
        final ValueEventListener listener;
        Object last;
        volatile boolean active = true;

        Listening(Query query, ValueEventListener listener, Object last) {
            this.query = query;
            this.listener = listener;
            this.last = last;
        }
    }
}
