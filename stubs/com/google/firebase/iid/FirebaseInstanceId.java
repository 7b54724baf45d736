// Stand-in for Firebase Instance ID: the token is a random UUID issued by the service and kept for the process.
package com.google.firebase.iid;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private volatile String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public String getToken() {
        return token;
    }

    synchronized void issue() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
    }
}
