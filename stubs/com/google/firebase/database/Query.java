// Stand-in for the Firebase class Query: a location, optionally ordered by a child's value and
// filtered to the children whose child value equals a given one; value listeners on it get only
// the matching children, in the query's order.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final FirebaseDatabase db;
    final List<String> path;
    private final String orderBy;
    private final boolean filtered;
    private final Object equalTo;

    Query(FirebaseDatabase db, List<String> path, String orderBy, boolean filtered, Object equalTo) {
        this.db = db;
        this.path = path;
        this.orderBy = orderBy;
        this.filtered = filtered;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String childPath) {
        return new Query(db, path, childPath, filtered, equalTo);
    }

    public Query equalTo(String value) {
        if (orderBy == null) throw new IllegalArgumentException("equalTo() needs orderByChild() first");
        return new Query(db, path, orderBy, true, value);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        db.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(this, listener);
    }

    boolean sameQuery(Query other) {
        return path.equals(other.path) && Objects.equals(orderBy, other.orderBy)
                && filtered == other.filtered && Objects.equals(equalTo, other.equalTo);
    }

    /** What this query sees of the tree root. */
    @SuppressWarnings("unchecked")
    DataSnapshot snapshot(Object root) {
        DatabaseReference ref = new DatabaseReference(db, path);
        Object node = Tree.get(root, path);
        if (orderBy == null || !(node instanceof Map)) return new DataSnapshot(ref, filtered ? null : node, null);
        List<String> childPath = Tree.split(orderBy);
        TreeMap<String, Object> kept = new TreeMap<>(Tree.KEY_ORDER);
        for (Map.Entry<String, Object> e : ((Map<String, Object>) node).entrySet()) {
            if (!filtered || Tree.compareValues(Tree.get(e.getValue(), childPath), equalTo) == 0) {
                kept.put(e.getKey(), e.getValue());
            }
        }
        // The sort is stable, so children with equal values stay in key order.
        List<String> order = new ArrayList<>(kept.keySet());
        order.sort((a, b) -> Tree.compareValues(Tree.get(kept.get(a), childPath), Tree.get(kept.get(b), childPath)));
        return new DataSnapshot(ref, kept.isEmpty() ? null : kept, order);
    }
}
