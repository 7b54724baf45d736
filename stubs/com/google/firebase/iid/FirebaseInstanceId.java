// Stand-in for Firebase Instance ID: the token is a random UUID issued by the service and kept in app storage.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.SharedPreferences;

import java.util.UUID;

public final class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /**
     * Never starts fetching, unlike Firebase's getToken.
     */
    public String getToken() {
        return prefs().getString("token", null);
    }

    synchronized void issue() {
        if (getToken() == null) {
            prefs().edit().putString("token", UUID.randomUUID().toString()).commit();
        }
    }

    private static SharedPreferences prefs() {
        return ActivityThread.currentApplication().getSharedPreferences("firebase_iid", 0);
    }
}
