// Stand-in for the Firebase interface ValueEventListener: told the data at a location (or query)
// when it is first read and after each change.
package com.google.firebase.database;

public interface ValueEventListener {
    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError error);
}
