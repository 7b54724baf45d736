// Stand-in for Google Analytics' AppMeasurement: connector events and user properties are only logged.
package com.google.android.gms.measurement;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class AppMeasurement {
    private static final AppMeasurement INSTANCE = new AppMeasurement();

    /**
     * Ignores the context, which the SDK uses to set up its instance.
     */
    public static AppMeasurement getInstance(Context context) {
        return INSTANCE;
    }

    public void logEventInternal(String origin, String name, Bundle params) {
        Log.i("AppMeasurement", origin + " event " + name + " " + params);
    }

    public void setUserPropertyInternal(String origin, String name, Object value) {
        Log.i("AppMeasurement", origin + " user property " + name + " = " + value);
    }
}
