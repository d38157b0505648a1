// Stand-in for the Firebase class DataSnapshot: the data at a location (or what a query sees of
// it) at one moment.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    final Object node;
    private final List<String> order;

    /** order: the child keys in query order, or null for key order. */
    DataSnapshot(DatabaseReference ref, Object node, List<String> order) {
        this.ref = ref;
        this.node = node;
        this.order = order;
    }

    public boolean exists() {
        return node != null;
    }

    public String getKey() {
        return ref.getKey();
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            Map<?, ?> map = (Map<?, ?>) node;
            for (Object key : order != null ? order : map.keySet()) {
                children.add(new DataSnapshot(ref.child((String) key), map.get(key), null));
            }
        }
        return children;
    }

    /** The data as a Map, a List (keys 0, 1, ...), a String, Long, Double or Boolean; or null. */
    public Object getValue() {
        return Mapper.toPlain(node);
    }

    /** The data as type, mapped like Firebase: bean setters, numbers converted; null if absent. */
    @SuppressWarnings("unchecked")
    public <T> T getValue(Class<T> type) {
        return (T) Mapper.fromTree(node, type);
    }
}
