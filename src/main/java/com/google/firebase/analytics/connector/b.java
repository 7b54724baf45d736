/*
 * Keeps one process-wide instance that wraps AppMeasurement and passes events and user properties
 * on only when the checks in connector.internal.b allow them. Anything that fails a check is
 * dropped without an error. a(Context) creates the instance lazily, using double-checked locking
 * on a_2.class, and the volatile field makes the finished instance visible to other threads.
 */
package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.ad;
import com.google.android.gms.measurement.AppMeasurement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b implements a_2 {

    private final AppMeasurement a;

    private final Map<String, Object> c;

    private static volatile a_2 b_3;

    private b(AppMeasurement appMeasurement) {
        ad.a(appMeasurement);
        this.a = appMeasurement;
        this.c = new ConcurrentHashMap<>();
    }

    /**
     * Only the first successful call's context reaches AppMeasurement.getInstance; later calls
     * return the cached instance whatever context they pass.
     */
    public static a_2 a(Context context) {
        ad.a(context);
        ad.a(context.getApplicationContext());
        if (b_3 == null) {
            synchronized (a_2.class) {
                if (b_3 == null) {
                    b_3 = new b(AppMeasurement.getInstance(context));
                }
            }
        }
        return b_3;
    }

    @Override
    public void a(String origin, String name, Bundle bundle) {
        // A null bundle is swapped for an empty one before the checks, so neither the checks nor
        // the logged event receive null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // Three checks run in order (origin, then name with bundle, then all three together); the
        // first one that fails ends the call.
        if (!com.google.firebase.analytics.connector.internal.b.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b.a(name, bundle)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b.a(origin, name, bundle)) {
            return;
        }
        a.logEventInternal(origin, name, bundle);
    }

    @Override
    public void a(String origin, String name, Object value) {
        // Only origin and name are checked here, then the origin limit below applies before the
        // value is set.
        if (!com.google.firebase.analytics.connector.internal.b.a(origin)) {
            return;
        }
        if (!com.google.firebase.analytics.connector.internal.b.b(name)) {
            return;
        }
        // _ce1 and _ce2 may only be set from the fcm and frc origins
        if (name.equals("_ce1") || name.equals("_ce2")) {
            if (!origin.equals("fcm") && !origin.equals("frc")) {
                return;
            }
        }
        a.setUserPropertyInternal(origin, name, value);
    }
}
