// Stand-in for the Firebase class DatabaseException: thrown for data the database cannot store
// or map, and made from a DatabaseError.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {
    DatabaseException(String message) {
        super(message);
    }

    DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
