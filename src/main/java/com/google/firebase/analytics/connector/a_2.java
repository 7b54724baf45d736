package com.google.firebase.analytics.connector;

import android.os.Bundle;

// The analytics connector other Firebase SDKs log through.
public interface a_2 {
    void a(String origin, String name, Bundle bundle);

    /**
     * A bare null third argument picks the Bundle overload, the more specific type.
     */
    void a(String origin, String name, Object value);
}
