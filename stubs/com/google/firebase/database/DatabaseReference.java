// Stand-in for the Firebase class DatabaseReference: a location in the in-memory database, to
// read (as a Query), write, push new children to and run transactions on.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase db, List<String> path) {
        super(db, path, null, false, null);
    }

    /** The location pathString ('/'-separated keys allowed) below this one. */
    public DatabaseReference child(String pathString) {
        if (pathString == null) throw new NullPointerException("child() needs a path, not null");
        List<String> childPath = new ArrayList<>(path);
        childPath.addAll(Tree.split(pathString));
        return new DatabaseReference(db, Collections.unmodifiableList(childPath));
    }

    /** A child with a new unique key; keys of later pushes sort after earlier ones. */
    public DatabaseReference push() {
        return child(db.pushKey());
    }

    /** The last key of the path; null at the root. */
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /** Stores value (null removes it); beans are stored through their getters. */
    public Task<Void> setValue(Object value) {
        db.write(path, Mapper.toTree(value));
        return FirebaseDatabase.completedTask();
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void runTransaction(Transaction.Handler handler) {
        db.transact(path, handler);
    }
}
