// Stand-in for the Firebase class FirebasePerfUrlConnection: instrument hands back the connection
// it got, unchanged (nothing is measured).
package com.google.firebase.perf.network;

public class FirebasePerfUrlConnection {
    private FirebasePerfUrlConnection() {}

    public static Object instrument(Object connection) {
        return connection;
    }
}
