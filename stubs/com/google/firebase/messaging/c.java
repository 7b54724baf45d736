// Stand-in for Firebase Cloud Messaging's RemoteMessage (shortened name c), read from a push Intent's extras.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class c {
    private static final String BODY = "gcm.notification.body";
    private final Bundle extras;

    public c(Bundle extras) {
        this.extras = extras;
    }

    public String a() {
        return extras.getString("from");
    }

    public Map<String, String> b() {
        Map<String, String> data = new HashMap<>();
        for (String key : extras.keySet()) {
            // Only "from" and the body are skipped; the library also drops other gcm. and google.
            // keys.
            if (!key.equals("from") && !key.equals(BODY) && extras.get(key) instanceof String v) {
                data.put(key, v);
            }
        }
        return data;
    }

    public a c() {
        return extras.containsKey(BODY) ? new a(extras.getString(BODY)) : null;
    }

    public static class a {
        private final String body;

        a(String body) {
            this.body = body;
        }

        public String a() {
            return body;
        }
    }
}
